package com.mb.islam;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Computes zakat on grazing camels, cows and sheep by head count, after the brackets of the
 * sunnah.
 */
public class AnimalsZakatFragment extends Fragment {

    private Spinner animalTypeSpinner;
    private TextInputEditText animalCountInput;
    private CheckBox animalsGrazing;
    private Button calculateButton;
    /**
     * Matches the first spinner entry so the rules apply even before any selection event arrives.
     */
    private String selectedAnimal = "الإبل";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zakat_animals, container, false);
        initializeViews(view);
        setupAnimalSpinner();
        setupCalculateButton();
        return view;
    }

    private void initializeViews(View view) {
        animalTypeSpinner = view.findViewById(R.id.animalTypeSpinner);
        animalCountInput = view.findViewById(R.id.animalCountInput);
        animalsGrazing = view.findViewById(R.id.animalsGrazing);
        calculateButton = view.findViewById(R.id.calculateAnimalsZakat);
    }

    private void setupAnimalSpinner() {
        String[] animals = {"الإبل", "البقر", "الغنم"};

        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(),
                android.R.layout.simple_spinner_item, animals);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        animalTypeSpinner.setAdapter(adapter);

        animalTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same array the adapter shows, so both must keep the
                // same order.
                selectedAnimal = animals[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
    }

    private void setupCalculateButton() {
        calculateButton.setOnClickListener(v -> calculateAnimalsZakat());
    }

    private void calculateAnimalsZakat() {
        try {
            // Checked before parsing, so fed animals get an answer even with an empty count.
            if (!animalsGrazing.isChecked()) {
                showResult("زكاة الأنعام", "لا تجب الزكاة\nالأنعام المعلوفة لا زكاة فيها");
                return;
            }

            int count = Integer.parseInt(animalCountInput.getText().toString());
            // Camels 5, cows 30, sheep 40. zakatDue relies on the count being at least this
            // minimum, so the two must stay in step.
            int minimum = selectedAnimal.equals("الإبل") ? 5 : selectedAnimal.equals("البقر") ? 30 : 40;

            if (count < minimum) {
                showResult("زكاة الأنعام",
                        "لا تجب الزكاة\nلم تبلغ الأنعام النصاب الشرعي (" + minimum + ")\n" +
                                "العدد المدخل: " + count);
                return;
            }

            showResult("زكاة الأنعام", "النوع: " + selectedAnimal + "\n" +
                    "العدد: " + count + "\n" +
                    "الواجب إخراجه: " + zakatDue(count));
        } catch (NumberFormatException e) {
            showResult("خطأ", "الرجاء إدخال قيم صحيحة");
        }
    }

    /**
     * What is due for a count at or above the minimum of the selected type.
     */
    private String zakatDue(int count) {
        // Sheep: 40–120 give one, 121–200 two, 201–399 three, then one per full hundred, so 500
        // gives 5.
        if (selectedAnimal.equals("الغنم")) {
            if (count <= 120) return "1 شاة";
            if (count <= 200) return "2 شاة";
            return (count < 400 ? 3 : count / 100) + " شاة";
        }
        if (selectedAnimal.equals("البقر")) {
            // From 30 on: a tabi' for each 30 and a musinna for each 40.
            return bestMix(count, 30, "تبيع", 40, "مسنة");
        }
        // Below 25 camels, one sheep per five, rounded down: 24 gives 4.
        if (count < 25) return (count / 5) + " شاة";
        if (count <= 35) return "1 بنت مخاض";
        if (count <= 45) return "1 بنت لبون";
        if (count <= 60) return "1 حقة";
        if (count <= 75) return "1 جذعة";
        if (count <= 90) return "2 بنت لبون";
        if (count <= 120) return "2 حقة";
        // From 121 on: for 130, two hiqqa cover 100, one hiqqa and two bint labun cover 130, three
        // bint labun cover 120, so the middle mix wins.
        return bestMix(count, 40, "بنت لبون", 50, "حقة");
    }

    /**
     * The mix of small and large units that covers the most head; on a tie, the one with more
     * large units, since they are tried from the most down.
     */
    private String bestMix(int count, int small, String smallName, int large, String largeName) {
        int bestSmall = 0, bestLarge = 0;
        // Cows at 120: three musinna and four tabi' both cover 120, and three musinna is found
        // first.
        for (int l = count / large; l >= 0; l--) {
            int s = (count - l * large) / small;
            // Strictly greater, so a later mix with equal cover never replaces the earlier one
            // with more large units.
            if (s * small + l * large > bestSmall * small + bestLarge * large) {
                bestSmall = s;
                bestLarge = l;
            }
        }
        // A zero count is left out of the text instead of printed as "0".
        if (bestSmall == 0) return bestLarge + " " + largeName;
        if (bestLarge == 0) return bestSmall + " " + smallName;
        return bestLarge + " " + largeName + " + " + bestSmall + " " + smallName;
    }

    private void showResult(String title, String message) {
        if (getActivity() instanceof ZakatActivity) {
            ((ZakatActivity) getActivity()).showZakatResult(title, message);
        }
    }
}
