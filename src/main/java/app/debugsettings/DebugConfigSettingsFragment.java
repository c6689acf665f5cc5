/*
 * Shows every DebugConfigKey with its current stored value as a list in a bottom sheet, with save
 * and reset buttons. The SettingsAdapter is built lazily from DependencyProvider(0). initViews
 * attaches that adapter to the recycler, then builds one FieldData per key in enum order, reads
 * each value through DebugConfigStore.getValue with the app context, and passes the list to
 * setItems. The two buttons share SaveResetClickListener, told apart by mode 0 and 1.
 */
package app.debugsettings;

import kotlin.Lazy;

import binding.FragmentDebugConfigSettingsBinding;

import app.collections.CollectionUtils;
import kotlin.enums.EnumEntries;

import kotlin.LazyKt;

import binding.BindingInflater;

import app.debugconfig.DebugConfigKey;
import app.debugconfig.DebugConfigStore;

import recycler.BaseAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class DebugConfigSettingsFragment extends HiltViewBindingFragment<FragmentDebugConfigSettingsBinding> {

    /**
     * Returned as the screen title by getScreenTitle.
     */
    public final String tag = "DebugConfigSettingsDialogFragment";

    public final Lazy<SettingsAdapter> adapter;

    /**
     * The screen's binding inflater: the generated inflate that {@link DebugSettingsInflater} wraps,
     * taking a null parent too (a bottom sheet's content has none).
     */
    private static final BindingInflater<FragmentDebugConfigSettingsBinding> BINDING_INFLATER =
            (inflater, parent, attachToParent) -> FragmentDebugConfigSettingsBinding.inflate(inflater, parent, attachToParent);

    public DebugConfigSettingsFragment() {
        // Kotlin lazy runs the provider only on the first getValue and caches the result, so both
        // getValue calls in initViews get the same SettingsAdapter.
        adapter = LazyKt.lazy(new DependencyProvider(0));
    }

    @Override
    public final String getScreenTitle() {
        return tag;
    }

    @Override
    public final BindingInflater createBindingInflater() {
        return BINDING_INFLATER;
    }

    @Override
    public final void initViews() {
        getBinding().recyclerView.setAdapter((SettingsAdapter) adapter.getValue());
        SettingsAdapter value = (SettingsAdapter) adapter.getValue();
        EnumEntries keys = DebugConfigKey.getEntries();
        // Presizes the list from the key count, with 10 as the fallback passed in.
        int capacity = CollectionUtils.collectionSizeOrDefault(keys, 10);
        ArrayList<FieldData> arrayList = new ArrayList<>(capacity);
        for (DebugConfigKey debugConfigKey : (Iterable<DebugConfigKey>) keys) {
            LinkedHashMap storedValues = DebugConfigStore.values;
            // Each value is read at view creation, so the list shows what the store holds at that
            // moment.
            arrayList.add(new FieldData(debugConfigKey, DebugConfigStore.getValue(debugConfigKey, requireAppContext())));
        }
        value.setItems(arrayList);

        // Mode 0 goes to the save button and mode 1 to the reset button.
        getBinding().saveButton.setOnClickListener(new SaveResetClickListener(this, 0));
        getBinding().resetButton.setOnClickListener(new SaveResetClickListener(this, 1));
    }
}
