/*
 * Click handler for the locations screen, with the action chosen by variant. The actions are:
 * expand the bottom sheet, collapse it, toggle favourites, switch the presenter's enabled state
 * off or on, or log a filters tap and load filters in the fragment's lifecycle scope.
 */
package app.locations2;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.List;

import app.analytics.AnalyticsTracker;
import androidx.lifecycle.LifecycleOwnerKt;
import binding.FragmentLocationsBinding;
import app.locations.filter.SelectedLocationFilter;
import kotlin.Pair;
import kotlinx.coroutines.CoroutineScope;
import app.util2.AppUtils;

public final class LocationClickListener implements View.OnClickListener {
    public final int variant;
    public final LocationFilterFragment fragment;

    public LocationClickListener(LocationFilterFragment locationFilterFragment, int i) {
        this.variant = i;
        this.fragment = locationFilterFragment;
    }

    @Override
    public final void onClick(View view) {
        LocationFilterFragment locationFilterFragment = this.fragment;
        switch (this.variant) {
            case 0:
                ((BottomSheetBehavior) AppUtils.getCardBehavior(((FragmentLocationsBinding) locationFilterFragment.getBinding()).bottomSheet)).setState(3);
                return;
            case 1:
                locationFilterFragment.setSectionVisible(false);
                ((BottomSheetBehavior) AppUtils.getCardBehavior(((FragmentLocationsBinding) locationFilterFragment.getBinding()).bottomSheet)).setState(4);
                locationFilterFragment.runInScope(new LocationCallbacks(locationFilterFragment, 5));
                return;
            case 2:
                AnalyticsTracker.logEvent("Location_Show_Fav_Btn_Tapped");
                List list = (List) ((LocationsViewModelImpl) (LocationsViewModel) locationFilterFragment.getPresenter()).locationItems.getValue();
                LocationsViewModel locationsViewModel = (LocationsViewModel) locationFilterFragment.getPresenter();
                // Sends the current items again with the inverse of favouritesHidden, so each tap
                // flips the flag: true becomes false, and false becomes true.
                locationsViewModel.onItems(list, !((Boolean) ((LocationsViewModelImpl) locationsViewModel).favouritesHidden.getValue()).booleanValue());
                return;
            case 3:
                ((LocationsViewModel) locationFilterFragment.getPresenter()).onEnabled(false);
                return;
            case 4:
                ((LocationsViewModel) locationFilterFragment.getPresenter()).onEnabled(true);
                return;
            default:
                List value = (List) ((LocationsViewModelImpl) (LocationsViewModel) locationFilterFragment.getPresenter()).savedLocations.getValue();
                String obj;
                if (value != null) {
                    // Joins the tag ids with ", " and no limit: tags a and b give "a, b", and an
                    // empty list gives an empty string, not null.
                    obj = kotlin.collections.CollectionsKt.joinToString((Iterable) value, ", ", "", "", -1, "...", (kotlin.jvm.functions.Function1<Object, CharSequence>) item -> ((SelectedLocationFilter) item).getTagId());
                } else {
                    obj = null;
                }
                // Only a null list falls back to "locations"; an empty list logs an empty service.
                String obj2 = obj == null ? "locations" : obj;
                AnalyticsTracker.logEvent("Location_Filters_Tapped", new Pair("service", obj2));
                CoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(locationFilterFragment);
                // Because it is launched in the lifecycle scope, the load is cancelled once the
                // fragment's lifecycle is destroyed.
                new LoadFiltersCoroutine(locationFilterFragment).launchIn(lifecycleScope);
                return;
        }
    }
}
