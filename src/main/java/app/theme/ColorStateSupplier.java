/*
 * Lazy colour supplier for a ThemeTinter, picked by kind. Kind 0 returns a single resource colour.
 * The other kinds build ColorStateLists from the tinter's palette, dimming colours with
 * AppUtils.colorWithAlpha. Each call reads the palette again, so results follow the palette in use
 * at that moment.
 */
package app.theme;

import kotlin.Pair;

import android.content.res.ColorStateList;

import app.util2.AppUtils;

import kotlin.jvm.functions.Function0;

public final class ColorStateSupplier implements Function0 {
    /**
     * Picks the colour recipe: 0 through 3 each have their own, and any other value uses the
     * default.
     */
    public final int kind;
    public final ThemeTinter owner;

    public ColorStateSupplier(ThemeTinter owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        Object result;
        switch (this.kind) {
            case 0:
                // The resource id is read from the tinter's resources on every call.
                return this.owner.resources.getColor(2131099748);
            case 1:
                // ColorStateList uses the first state set that matches, so the two-attribute set
                // must come before the one-attribute set, and the empty set, which matches
                // anything, must come last.
                return new ColorStateList(new int[][]{new int[]{16842910, 16842912}, new int[]{16842910}, new int[0]},
                        new int[]{this.owner.getPalette().activeColor,
                                this.owner.getPalette().primaryColor,
                                AppUtils.colorWithAlpha(0.3f, this.owner.getPalette().primaryColor)});
            case 2:
                ThemeTinter owner = this.owner;
                // Same layout as kind 3, except the active colour passes through colorWithAlpha at
                // 1.0 here.
                result = AppUtils.buildColorStateList(new Pair<>(
                        new int[]{16842910, 16842908},
                        AppUtils.colorWithAlpha(1.0f, owner.getPalette().activeColor)),
                        new Pair<>(new int[]{16842910},
                                AppUtils.colorWithAlpha(0.6f, owner.getPalette().surfaceColor)),
                        new Pair<>(new int[0],
                                AppUtils.colorWithAlpha(0.3f, owner.getPalette().surfaceColor)));
                break;
            case 3:
                ThemeTinter owner2 = this.owner;
                result = AppUtils.buildColorStateList(new Pair<>(
                        new int[]{16842910, 16842908},
                        owner2.getPalette().activeColor),
                        new Pair<>(new int[]{16842910},
                                AppUtils.colorWithAlpha(0.6f, owner2.getPalette().surfaceColor)),
                        new Pair<>(new int[0],
                                AppUtils.colorWithAlpha(0.3f, owner2.getPalette().surfaceColor)));
                break;
            default:
                // Views matching the single state get the inactive colour, and all others get the
                // primary colour at 0.3 alpha.
                return new ColorStateList(new int[][]{new int[]{16842910}, new int[0]},
                        new int[]{this.owner.getPalette().inactiveColor,
                                AppUtils.colorWithAlpha(0.3f, this.owner.getPalette().primaryColor)});
        }
        return result;
    }
}
