package app.locations.filter;

import app.analytics.AnalyticsTracker;
import app.collections.CollectionUtils;
import app.collections.ListExtensions;
import kotlin.Unit;
import app.locations2.FragmentHolder;
import app.locations2.LocationsViewModelOwner;
import com.elnono.tenants.tenantname.databinding.DialogLocationsFilterBinding;

import android.view.View;

import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;

/**
 * One listener for the dialog buttons: action 2 (cancel) dismisses, 1 clears every selection, any
 * other value (0, apply) applies the selection.
 */
public final class FilterDialogClickListener implements View.OnClickListener {
	public final LocationsFilterDialog dialogFragment;
	public final int action;

	public FilterDialogClickListener(LocationsFilterDialog dialogFragment, int action) {
		this.dialogFragment = dialogFragment;
		this.action = action;
	}

	@Override
	public final void onClick(View view) {
		switch (this.action) {
			case 2:
				this.dialogFragment.dismissAllowingStateLoss();
				return;
			case 1: {
				LocationsFilterDialog dialog = this.dialogFragment;
				AnalyticsTracker.logEvent("Location_Filters_Cleared");
				BehaviorSubject subject = dialog.selectionSubject;
				// Null before the subject has a value; then Unit.INSTANCE is emitted instead.
				List groups = (List) subject.getValue();
				Object result;
				if (groups != null) {
					// Copy every group with all of its tags deselected
					ArrayList clearedGroups = new ArrayList<>(CollectionUtils.collectionSizeOrDefault((Iterable) groups, 10));
					result = clearedGroups;
					for (SelectableLocationFilterGroup group : (Iterable<SelectableLocationFilterGroup>) groups) {
						Iterable tags = (Iterable) group.getTags();
						ArrayList clearedTags = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(tags, 10));
						for (SelectableTag tag : (Iterable<SelectableTag>) tags) {
							clearedTags.add(SelectableTag.withSelected(tag, false));
						}
						clearedGroups.add(SelectableLocationFilterGroup.withTags(group, clearedTags));
					}
				} else {
					result = Unit.INSTANCE;
				}

				// Observers get the cleared groups, and the "my locations" box is unchecked to match.
				subject.onNext(result);
				dialog.getDialogBinding().myLocationsItem.filterCb.setChecked(false);
				return;
			}
			default: {
				LocationsFilterDialog dialog = this.dialogFragment;
				AnalyticsTracker.logEvent("Location_Filters_Applied");
				List groups = (List) dialog.selectionSubject.getValue();
				List selectedFilters;
				if (groups != null) {
					// One filter entry per selected tag, across all groups
					selectedFilters = new ArrayList<>();
					for (SelectableLocationFilterGroup group : (Iterable<SelectableLocationFilterGroup>) groups) {
						Iterable tags = (Iterable) group.getTags();
						// Keeps selected tags, then pairs each with its group; group "g" with a
						// (selected), b, c (selected) gives ("g","a") and ("g","c").
						ArrayList selectedTags = new ArrayList<>();
						for (Object tag : tags) {
							if (((SelectableTag) tag).getSelected()) {
								selectedTags.add(tag);
							}
						}

						ArrayList groupFilters = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(selectedTags, 10));
						for (SelectableTag tag : (ArrayList<SelectableTag>) selectedTags) {
							String tagId = tag.getTagId();
							String groupId = group.getGroupId();
							groupFilters.add(new SelectedLocationFilter(groupId, tagId));
						}

						ListExtensions.addAllTo(selectedFilters, groupFilters);
					}
				} else {
					selectedFilters = new ArrayList<>();
				}

				// The "my locations" box is passed on as myLocationsChecked.
				boolean myLocationsChecked = dialog.getDialogBinding().myLocationsItem.filterCb.isChecked();
				FragmentHolder holder = dialog.filterAdapter;
				// Without a filterAdapter the filters are not delivered, but the dialog still
				// closes.
				if (holder != null) {
					((LocationsViewModelOwner) holder.fragment.getViewModel()).onItems(selectedFilters, myLocationsChecked);
				}

				// Unlike the close action, this uses dismiss, which throws if the fragment state
				// is already saved.
				dialog.dismiss();
				return;
			}
		}
	}
}
