/*
 * Shows sort and filter choices for office hours: three sort-field radio buttons, an
 * ascending/descending control, a free-first switch and one checkbox per tag. All choices live in
 * one SelectedFilters object, which is first loaded from shared preferences, then overridden by
 * saved instance state, then pushed into the views. Every listener updates that object and
 * recounts the apply button. Apply and reset write the object back to preferences, and finishing
 * always returns RESULT_OK with the filters-changed and reset flags. onCreate must build the views
 * before restoring state, and attach listeners before setDataOnViews fills the views.
 */
package com.daldevel.section_office_hrs.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.daldevel.R;
import com.daldevel.section_office_hrs.helper.OfficeHoursManager;
import com.daldevel.section_office_hrs.model.OfficeHoursTag;
import com.daldevel.util.SharedPreferenceUtility;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

public class OfficeHoursFilterActivity extends AppCompatActivity {

    public static final String RESET_CLICKED = "RESET_CLICKED";
    public static final String RESULT_FILTERS_CHANGED = "FILTERS_CHANGED";
    /**
     * Baseline order used for the initial button tint, for reset, for the apply count and for
     * isFreeDefault.
     */
    private static SortOrder DEFAULT_SORT_ORDER = SortOrder.DESC;
    /**
     * Computed once when the class is initialised, so a later change to
     * OfficeHoursManager.isFullPurchaseStudent is not seen by this default.
     */
    private static boolean showFreeFirst = !OfficeHoursManager.isFullPurchaseStudent;

    AppCompatRadioButton radioDate, radioViews, radioLikes;
    ImageButton ascButton, descButton;
    RelativeLayout ascLayout, descLayout;
    SwitchCompat freeFirstToggle;
    CardView applyButton;
    AppCompatTextView applyButtonTitle;
    LinearLayout filterLL;
    SelectedFilters selectedFilters;
    /**
     * Both flags are only reported back through the result intent in finishActivity.
     */
    boolean resetClicked = false, filtersChanged = false;
    /**
     * LinkedHashMap keeps insertion order, and tagChecks[i] pairs with the i-th entry. The loops
     * in initializeViews, setListeners and setDataOnViews each rely on walking this same map in
     * the same order.
     */
    LinkedHashMap<Integer, OfficeHoursTag> tags;
    AppCompatCheckBox[] tagChecks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_filter_oh);
        // Tags are loaded before SelectedFilters is built, because saved tag ids missing from this
        // map are dropped while loading.
        tags = OfficeHoursManager.getInstance(this).getTags();
        selectedFilters = new SelectedFilters(this, tags);
        initializeViews();
        // Runs after the preference load, so values from a recreated instance replace the stored
        // ones.
        getSavedInstanceData(savedInstanceState);
        setListeners();
        setDataOnViews();

    }

    private void initializeViews() {
        radioDate = findViewById(R.id.radioDate);
        radioViews = findViewById(R.id.radioViews);
        radioLikes = findViewById(R.id.radioLikes);
        ascButton = findViewById(R.id.ascButton);
        descButton = findViewById(R.id.descButton);
        ascLayout = findViewById(R.id.ascLayout);
        descLayout = findViewById(R.id.descLayout);
        freeFirstToggle = findViewById(R.id.freeFirstToggle);
        applyButton = findViewById(R.id.applyButton);
        applyButtonTitle = findViewById(R.id.applyButtonTitle);
        filterLL = findViewById(R.id.oh_filterLL);
        // reset button
        findViewById(R.id.reset).setOnClickListener(this::onResetClick);

        // The button for the default order is tinted oh_disabled and the other oh_enabled.
        if (DEFAULT_SORT_ORDER == SortOrder.ASC) {
            ascButton.setColorFilter(ContextCompat.getColor(this, R.color.oh_disabled));
            descButton.setColorFilter(ContextCompat.getColor(this, R.color.oh_enabled));
        }
        else {
            descButton.setColorFilter(ContextCompat.getColor(this, R.color.oh_disabled));
            ascButton.setColorFilter(ContextCompat.getColor(this, R.color.oh_enabled));
        }

        // add filter items dynamically
        int index = 0;
        // One checkbox per tag, filled in the same order as tags.values().
        tagChecks = new AppCompatCheckBox[tags.size()];
        for (OfficeHoursTag tag : tags.values()) {
            View v = getLayoutInflater().inflate(R.layout.filter_topic_item, null);
            AppCompatTextView name = v.findViewById(R.id.filter_item_heading);
            name.setText(tag.getTag());
            tagChecks[index] = v.findViewById(R.id.filter_item_checkbox);
            tagChecks[index].setContentDescription(tag.getTag());
            filterLL.addView(v);
            index++;
        }

    }

    private void setListeners() {
        // The three radio buttons are kept mutually exclusive by hand: each click unchecks the
        // other two. These are click listeners, so the setChecked calls in setDataOnViews do not
        // trigger them.
        radioDate.setOnClickListener(v -> {
            radioLikes.setChecked(false);
            radioViews.setChecked(false);
            selectedFilters.setSortBy(SortBy.DATE);
            setApplyState();
        });

        radioViews.setOnClickListener(v -> {
            radioLikes.setChecked(false);
            radioDate.setChecked(false);
            selectedFilters.setSortBy(SortBy.VIEWS);
            setApplyState();
        });

        radioLikes.setOnClickListener(v -> {
            radioDate.setChecked(false);
            radioViews.setChecked(false);
            selectedFilters.setSortBy(SortBy.LIKES);
            setApplyState();
        });

        // Tapping the visible ascending control switches to DESC and shows the descending layout.
        // The visible layout therefore always matches the current order, as setDataOnViews also
        // arranges.
        ascButton.setOnClickListener(v -> {
            ascLayout.setVisibility(View.GONE);
            descLayout.setVisibility(View.VISIBLE);
            selectedFilters.setFilterOrder(SortOrder.DESC);
            setApplyState();
        });

        descButton.setOnClickListener(v -> {
            descLayout.setVisibility(View.GONE);
            ascLayout.setVisibility(View.VISIBLE);
            selectedFilters.setFilterOrder(SortOrder.ASC);
            setApplyState();
        });

        // Checked-change listeners also fire on programmatic setChecked, so setDataOnViews passes
        // through here and writes back the value it just read.
        freeFirstToggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
            selectedFilters.setFreeFirst(isChecked);
            setApplyState();
        });

        int index = 0;
        for (Integer id : tags.keySet()) {
            // Each lambda captures the id of its own iteration. getTagIds returns the live set, so
            // add and remove change SelectedFilters directly.
            tagChecks[index].setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked)
                    selectedFilters.getTagIds().add(id);
                else
                    selectedFilters.getTagIds().remove(id);
                setApplyState();
            });
            index++;
        }

    }

    /**
     * Counts how far the choices differ from the defaults: one each for a sort field, a
     * non-default order and a changed free-first flag, plus one per checked tag. For example,
     * LIKES with DESC, an unchanged switch and two tags gives 1+0+0+2 = 3, shown as "Apply 3". A
     * count of 0 greys out and disables the button.
     */
    private void setApplyState() {
        int count = 0;
        if (selectedFilters.getSortBy() != SortBy.NONE) {
            count++;
        }
        if (selectedFilters.getFilterOrder() != DEFAULT_SORT_ORDER) {
            count++;
        }
        if (selectedFilters.isFreeFirst() != showFreeFirst) {
            count++;
        }
        count += selectedFilters.getTagIds().size();
        if (count == 0) {
            applyButtonTitle.setText("Apply");
            applyButton.setCardBackgroundColor(getResources().getColor(R.color.oh_disabled));
            applyButton.setEnabled(false);
        }
        else {
            applyButtonTitle.setText("Apply " + count);
            applyButton.setCardBackgroundColor(getResources().getColor(R.color.app_theme_color));
            applyButton.setEnabled(true);
        }

    }

    private void setDataOnViews() {
        // Sets all three radios explicitly, because their exclusivity is not enforced by any
        // container here.
        switch (selectedFilters.getSortBy()) {
            case DATE:
                radioViews.setChecked(false);
                radioLikes.setChecked(false);
                radioDate.setChecked(true);
                break;
            case VIEWS:
                radioViews.setChecked(true);
                radioLikes.setChecked(false);
                radioDate.setChecked(false);
                break;
            case LIKES:
                radioViews.setChecked(false);
                radioLikes.setChecked(true);
                radioDate.setChecked(false);
                break;
            case NONE:
                radioViews.setChecked(false);
                radioLikes.setChecked(false);
                radioDate.setChecked(false);
                break;
        }
        // set order
        if (selectedFilters.getFilterOrder() == SortOrder.ASC) {
            descLayout.setVisibility(View.GONE);
            ascLayout.setVisibility(View.VISIBLE);
        }
        else {
            ascLayout.setVisibility(View.GONE);
            descLayout.setVisibility(View.VISIBLE);
        }
        freeFirstToggle.setChecked(selectedFilters.isFreeFirst());

        // Same index-to-id pairing as initializeViews, so each box shows whether its tag id is
        // selected.
        int index = 0;
        for (Integer id : tags.keySet()) {
            tagChecks[index].setChecked(selectedFilters.getTagIds().contains(id));
            index++;
        }
        setApplyState();
    }

    /**
     * Restores every default, refreshes the views and saves at once, but stays open. A later apply
     * clears resetClicked, while closing via back keeps it true.
     */
    public void onResetClick(View v) {
        resetClicked = true;
        selectedFilters.setSortBy(SortBy.NONE);
        selectedFilters.setFilterOrder(DEFAULT_SORT_ORDER);
        selectedFilters.setFreeFirst(showFreeFirst);
        selectedFilters.setTagIds(new HashSet<>());
        setDataOnViews();
        saveFilterOptions();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_bottom);
    }

    /**
     * Takes a View, so it is a separate method from the no-argument system back callback. It
     * closes without saving, so filtersChanged is true only if reset was pressed first.
     */
    public void onBackPressed(View v) {
        finishActivity();
    }

    /**
     * Clears resetClicked so the caller sees a plain apply, even after an earlier reset in the
     * same session.
     */
    public void onApplyClicked(View v) {
        resetClicked = false;
        saveFilterOptions();
        finishActivity();
    }

    /**
     * Always reports RESULT_OK. The caller tells the outcomes apart by the two boolean extras.
     */
    private void finishActivity() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra(RESULT_FILTERS_CHANGED, filtersChanged);
        returnIntent.putExtra(RESET_CLICKED, resetClicked);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Marks filters as changed on every save, even when the saved values equal the previous ones.
     */
    private void saveFilterOptions() {
        selectedFilters.saveFilterData(this);
        filtersChanged = true;
    }

    /**
     * Only acts when the activity is being recreated. A missing sort field or order keeps the
     * value loaded from preferences, while the tag set and free-first flag are always replaced
     * from the bundle.
     */
    private void getSavedInstanceData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // recover sort field
            SortBy sb = (SortBy) savedInstanceState.getSerializable(SelectedFilters.KEY_SORT_BY);
            if (sb != null)
                selectedFilters.setSortBy(sb);
            //recover asc/desc
            SortOrder so = (SortOrder) savedInstanceState.getSerializable(SelectedFilters.KEY_SORT_ORDER);
            if (so != null)
                selectedFilters.setFilterOrder(so);

            // recover selected tags
            selectedFilters.setTagIds(new HashSet<>(savedInstanceState.getIntegerArrayList(SelectedFilters.KEY_FILTER_TAGS)));

            // recover free-first flag
            selectedFilters.setFreeFirst(savedInstanceState.getBoolean(SelectedFilters.KEY_FREE_FIRST));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The enums are stored as Serializable and cast back in getSavedInstanceData. The same key
        // strings are also used for preferences.
        outState.putSerializable(SelectedFilters.KEY_SORT_BY, selectedFilters.getSortBy());
        outState.putSerializable(SelectedFilters.KEY_SORT_ORDER, selectedFilters.getFilterOrder());
        outState.putIntegerArrayList(SelectedFilters.KEY_FILTER_TAGS, new ArrayList<>(selectedFilters.getTagIds()));
        outState.putBoolean(SelectedFilters.KEY_FREE_FIRST, selectedFilters.freeFirst);

    }


    public enum SortOrder {
        ASC, DESC
    }

    public enum SortBy {
        DATE, VIEWS, LIKES, NONE
    }

    /**
     * Holds one set of sort and filter choices. Its field initialisers match the values
     * onResetClick restores.
     */
    public static class SelectedFilters {
        private SortOrder filterOrder = DEFAULT_SORT_ORDER;
        private SortBy sortBy = SortBy.NONE;
        private boolean freeFirst = showFreeFirst;
        private Set<Integer> tagIds = new HashSet<>();

        static final String KEY_SORT_ORDER = "KEY_OH_SORT_ORDER";
        static final String KEY_SORT_BY = "KEY_OH_SORT_BY";
        static final String KEY_FILTER_TAGS = "KEY_OH_FILTER_TAGS";
        static final String KEY_FREE_FIRST = "KEY_OH_FREE_FIRST";

        /**
         * Leaves every field at its default without touching preferences.
         */
        public SelectedFilters() {

        }

        /**
         * Fills the fields from shared preferences, keeping only tag ids present in tagMap.
         */
        public SelectedFilters(Context ctx, LinkedHashMap<Integer, OfficeHoursTag> tagMap) {
            getSavedFilterData(ctx, tagMap);
        }

        public void setFilterOrder(SortOrder filterOrder) {
            this.filterOrder = filterOrder;
        }

        /**
         * Copies into the existing set instead of replacing it, so a set reference obtained from
         * getTagIds stays valid.
         */
        void setTagIds(Set<Integer> tagsIds) {
            this.tagIds.clear();
            this.tagIds.addAll(tagsIds);
        }

        public void setSortBy(SortBy sortBy) {
            this.sortBy = sortBy;
        }

        public void setFreeFirst(boolean freeFirst) {
            this.freeFirst = freeFirst;
        }

        /**
         * Returns the internal set itself, and the activity's checkbox listeners change it in
         * place.
         */
        public Set<Integer> getTagIds() {
            return this.tagIds;
        }

        public SortBy getSortBy() {
            return this.sortBy;
        }

        public SortOrder getFilterOrder() {
            return this.filterOrder;
        }

        public boolean isFreeFirst() {
            return this.freeFirst;
        }

        /**
         * True only when the order equals the default, no sort field is set, no tag is chosen and
         * freeFirst is true. It compares against true rather than showFreeFirst.
         */
        public boolean isFreeDefault() {
            return this.freeFirst && filterOrder == DEFAULT_SORT_ORDER &&  sortBy == SortBy.NONE && tagIds.isEmpty();
        }

        void getSavedFilterData(Context ctx, LinkedHashMap<Integer, OfficeHoursTag> tagMap) {
            // An empty string means the key was never saved, which gives NONE. A missing order
            // simply keeps the field's default.
            String sort = SharedPreferenceUtility.getSP(ctx).getString(KEY_SORT_BY, "");
            if (sort.isEmpty())
                this.sortBy = SortBy.NONE;
            else
                this.sortBy = SortBy.valueOf(sort);
            String order = SharedPreferenceUtility.getSP(ctx).getString(KEY_SORT_ORDER, "");
            if (!order.isEmpty())
                this.filterOrder = SortOrder.valueOf(order);
            this.freeFirst = SharedPreferenceUtility.getSP(ctx).getBoolean(KEY_FREE_FIRST, showFreeFirst);

            // Tag ids are stored as strings and parsed back. An id whose tag no longer exists in
            // tagMap is skipped.
            Set<String> ids = SharedPreferenceUtility.getSP(ctx).getStringSet(KEY_FILTER_TAGS, new HashSet<>());
            for (String i : ids) {
                Integer idInt = Integer.valueOf(i);
                if (tagMap.get(idInt) != null)
                    this.tagIds.add(idInt);
            }
        }

        void saveFilterData(Context ctx) {
            SharedPreferences.Editor editor = SharedPreferenceUtility.getSP(ctx).edit();
            // The enums do not override toString, so their names are written, and valueOf in
            // getSavedFilterData reads them back.
            editor.putString(KEY_SORT_ORDER, filterOrder.toString());
            editor.putString(KEY_SORT_BY, sortBy.toString());
            editor.putBoolean(KEY_FREE_FIRST, freeFirst);

            Set<String> toSave = getTagStringSet();

            editor.putStringSet(KEY_FILTER_TAGS, toSave);
            // apply() queues the write asynchronously rather than blocking the caller.
            editor.apply();
        }

        /**
         * Drops one id from memory and rewrites only the tag key, leaving the other saved choices
         * as they are.
         */
        void removeSavedTag(Context ctx, Integer tagId) {
            this.tagIds.remove(tagId);
            SharedPreferences.Editor editor = SharedPreferenceUtility.getSP(ctx).edit();
            editor.putStringSet(KEY_FILTER_TAGS, getTagStringSet());
            editor.apply();
        }

        /**
         * SharedPreferences stores string sets, not integer sets, so each id is converted to its
         * decimal string.
         */
        Set<String> getTagStringSet() {
            Set<String> toSave = new HashSet<>();
            for (Integer i : tagIds) {
                toSave.add(String.valueOf(i));
            }
            return toSave;
        }

    }
}
