/*
 * Holds the LocationsDetailsFragment and the case to run. The dialog case reads the current
 * location from the fragment's HomePresenter and formats all seven days' hours, using labels from
 * the presenter's ResourceManager. It builds the dialog with DialogFactory and shows it through
 * showDialogSafely. When no location has loaded yet, the dialog still opens, with empty text.
 */
package app.home;

import kotlin.Unit;

import text.BuilderAppender;

import com.dorvono.peppersdk.model.locations.Location;
import com.dorvono.peppersdk.model.locations.OpeningHours;

import java.util.ArrayList;

import kotlin.text.StringsKt;

import kotlin.jvm.functions.Function0;

import support.Strings;

import app.dialogs.CustomDialogFragment;
import app.dialogs.DialogType;

import app.util.DialogFactory;

import app.analytics.ResourceManager;

/**
 * One Function0 class for several fragment actions. Selector 0 reads an integer resource, 1 shows
 * the opening-times dialog, and any other value navigates back.
 */
public final class OpeningHoursLambda implements Function0 {

    public final int selector;
    public final LocationsDetailsFragment fragment;

    public OpeningHoursLambda(LocationsDetailsFragment locationsDetailsFragment, int i) {
        this.selector = i;
        this.fragment = locationsDetailsFragment;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        LocationsDetailsFragment locationsDetailsFragment = this.fragment;
        switch (this.selector) {
            case 0:
                // Boxes the integer as the return value; the fragment has to be attached for its
                // resources to be read.
                return locationsDetailsFragment.getResources().getInteger(2131361805);
            case 1: {
                ArrayList openDialogs = CustomDialogFragment.openDialogs;
                DialogType dialogType = DialogType.DIALOG_OPENING_TIMES;
                HomePresenter homePresenter = (HomePresenter) locationsDetailsFragment.getPresenter();
                Location location = (Location) homePresenter.getLocationFlow().getValue();
                String text;
                // With no location in the flow, the dialog text is the empty string.
                if (location == null) {
                    text = "";
                } else {
                    // Builds the weekly opening hours text, one labelled line per day.
                    OpeningHours openingHours = location.getOpeningHours();
                    ResourceManager resources = homePresenter.getResourceManager();
                    String mondayLabel = resources.getString(2131887159);
                    // Without OpeningHours, each day's value is null, but every label is still
                    // read.
                    String monday = openingHours != null ? openingHours.getMonday() : null;
                    String tuesdayLabel = resources.getString(2131887164);
                    String tuesday = openingHours != null ? openingHours.getTuesday() : null;
                    String wednesdayLabel = resources.getString(2131887165);
                    String wednesday = openingHours != null ? openingHours.getWednesday() : null;
                    String thursdayLabel = resources.getString(2131887162);
                    String thursday = openingHours != null ? openingHours.getThursday() : null;
                    String fridayLabel = resources.getString(2131887158);
                    String friday = openingHours != null ? openingHours.getFriday() : null;
                    String saturdayLabel = resources.getString(2131887160);
                    String saturday = openingHours != null ? openingHours.getSaturday() : null;
                    String sundayLabel = resources.getString(2131887161);
                    String sunday = openingHours != null ? openingHours.getSunday() : null;
                    // The pieces run separator, label, hours for each day from Monday to Sunday,
                    // with nothing between a label and its hours. With label L and hours H, a
                    // day's line therefore reads LH.
                    StringBuilder builder = Strings.builderOf("\n            ", mondayLabel, monday, "\n            ", tuesdayLabel);
                    BuilderAppender.appendAll(builder, tuesday, "\n            ", wednesdayLabel, wednesday);
                    BuilderAppender.appendAll(builder, "\n            ", thursdayLabel, thursday, "\n            ");
                    BuilderAppender.appendAll(builder, fridayLabel, friday, "\n            ", saturdayLabel);
                    BuilderAppender.appendAll(builder, saturday, "\n            ", sundayLabel, sunday);
                    // The separator is a newline plus twelve spaces. trimIndent drops the leading
                    // and trailing blank lines and the common indent, so "\n            A\n
                    // B\n            " becomes "A\nB".
                    text = StringsKt.trimIndent(builder.append("\n            ").toString());
                }
                locationsDetailsFragment.showDialogSafely(DialogFactory.create(dialogType, null, null, text));
                return unit;
            }
            default:
                // Any selector other than 0 or 1 dismisses the screen through the navigation
                // callback.
                locationsDetailsFragment.getNavigationCallback().dismiss();
                return unit;
        }
    }
}
