/*
 * Loads the states from a raw resource and shows a row for each state whose show flag is set.
 * Typing into the search field filters those rows. The filter only sets each StateDetails show
 * flag, and fillListStates then rebuilds the whole list from the flags, so the flags are the state
 * shared by the text watcher, the filter and the renderer. Tapping a row opens the program
 * selection screen for that state.
 */
package com.daldevel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;

import com.daldevel.analytics.IntercomAnalytics;
import com.daldevel.model.State;
import com.daldevel.model.StateDetails;
import com.daldevel.util.BarMaxUtils;
import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.view.ItemStateView;

import java.util.Map;
import java.util.regex.Pattern;

public class SelectStateActivity extends BaseActivity {

    private State list;
    private AppCompatEditText nameStateToSearch;
    private LinearLayout listOfStates;

    public static void startActivity(Context context){
        context.startActivity(new Intent(context, SelectStateActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_state);
        list = BarMaxUtils.getStates(getResources().openRawResource(R.raw.states_details));
        init();
    }

    private void init(){
        listOfStates = findViewById(R.id.list_of_states);
        nameStateToSearch = findViewById(R.id.name_state_to_search);

        nameStateToSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text filters the list. An emptied field sets every flag back to true and
                // rebuilds the full list.
                if (nameStateToSearch.getText().toString().length() != 0) {
                    findStatesByStr(nameStateToSearch.getText().toString());
                } else if (nameStateToSearch.getText().toString().length() == 0) {
                    clearAllStates();
                    fillListStates();
                }

            }
        });

        // A null or empty state map closes the screen. The text watcher is already attached, but
        // no row is built.
        if (list != null && list.getStates().size() > 0) {
            fillListStates();
        } else {
            finish();
        }
    }

    private void findStatesByStr(String str){
        clearAllStates();
        if (!TextUtils.isEmpty(str)){
            for (Map.Entry<String, StateDetails> item : list.getStates().entrySet()) {
                // The match is a case-insensitive substring test. Pattern.quote makes the typed
                // text literal, so "new" keeps any name containing it anywhere, and a typed dot
                // matches only a dot.
                if (item.getValue().getName().toUpperCase().matches(".*" + Pattern.quote(str.toUpperCase()) + ".*")){
                    item.getValue().setShow(true);
                } else {
                    item.getValue().setShow(false);
                }
            }
            fillListStates();
        }
    }

    private void clearAllStates(){
        for (Map.Entry<String, StateDetails> item : list.getStates().entrySet()) {
            item.getValue().setShow(true);
        }
    }

    private void fillListStates(){
        // This runs on every keystroke, so old rows must be removed first or they would pile up.
        // Rows follow the map's iteration order.
        listOfStates.removeAllViews();
        for (Map.Entry<String, StateDetails> item : list.getStates().entrySet()) {
            if (item.getValue().isShow()){
                ItemStateView state = new ItemStateView(this);
                state.setState(item.getValue());
                state.setListener(stateDetails -> {
                    // The choice goes to analytics only when a user id is stored (-1 means none).
                    // Navigation happens either way.
                    if (SharedPreferenceUtility.getUserId(this) != -1){
                        IntercomAnalytics.trackState(this, stateDetails.getName());
                    }
                    SelectYourProgramActivity.startActivity(this, stateDetails);
                });
                listOfStates.addView(state);
            }
        }

    }

    public void onClickBack(View view) {
        finish();
    }
}
