/*
 * Holds a friend form's name and age as observable fields. It also supplies text watchers that
 * check each keystroke and write either a message or null into the matching error field. The
 * watchers only touch the error fields. The name and age values change only through their setters
 * or whatever writes into the returned fields.
 */
package com.allelia.bestdoc.viewmodel;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import androidx.databinding.ObservableField;

import com.allelia.bestdoc.utils.Validation;

public class FriendViewModel {

    /**
     * Each error field holds null while its input is valid and a message otherwise. The watchers
     * reach these fields through the enclosing instance, so fields swapped in by the setters are
     * the ones they update.
     */
    private ObservableField<String> name, age, nameError, ageError;
    private Context context;

    public FriendViewModel(Context context) {
        this.context = context;
        name = new ObservableField<>();
        age = new ObservableField<>();
        nameError = new ObservableField<>();
        ageError = new ObservableField<>();

        nameError.set(null);
        ageError.set(null);
    }

    public TextWatcher getNameEditTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Any text that Validation.isFullname rejects gets the same message, whatever the
                // reason for rejection.
                if (!Validation.isFullname(charSequence.toString())) {
                    nameError.set("Name must not contain numbers");
                } else {
                    nameError.set(null);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
    }

    public TextWatcher getAgeEditTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Empty text skips every check, so an error set earlier stays in place after the
                // field is cleared.
                if(charSequence.length() > 0){
                    int number;
                    try {
                        // Input such as "abc", or a value beyond int range such as "99999999999",
                        // throws here. The catch sets the error and returns before the range check
                        // runs.
                        number = Integer.parseInt(charSequence.toString());
                    } catch (NumberFormatException e) {
                        ageError.set("Age must be a valid number");
                        return;
                    }
                    // Only the upper bound is checked: "121" sets the error, while "120" and "-5"
                    // clear it.
                    if (number > 120) {
                        ageError.set("Age should not be greater than 120");
                    } else {
                        ageError.set(null);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
    }


    public void onClickSubmit(View view) {

        // Concatenates the two values with no separator, so "Ann" and "30" log as "Ann30", and an
        // unset value appears as "null".
        Log.i("submit", name.get()+age.get());


    }

    public ObservableField getName() {
        return name;
    }

    public void setName(ObservableField name) {
        this.name = name;
    }

    public ObservableField getAge() {
        return age;
    }

    public ObservableField<String> getAgeError() {
        return ageError;
    }

    public void setAgeError(ObservableField<String> ageError) {
        this.ageError = ageError;
    }

    public void setAge(ObservableField age) {
        this.age = age;
    }

    public ObservableField<String> getNameError() {
        return nameError;
    }

    public void setNameError(ObservableField<String> nameError) {
        this.nameError = nameError;
    }
}
