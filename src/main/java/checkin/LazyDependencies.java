/*
 * Holds two lazily created values for an activity; each is built on first access and then reused.
 */
package checkin;

import kotlin.LazyKt;
import app.callbacks.SwitchFunction0;
import androidx.appcompat.app.AppCompatActivity;
import app.debugsettings.DependencyProvider;
import kotlin.Lazy;

public final class LazyDependencies {
    public final AppCompatActivity host;
    public final Lazy firstLazy;
    public final Lazy secondLazy;

    public LazyDependencies(AppCompatActivity hostActivity) {
        this.host = hostActivity;
        // Kotlin's default lazy is synchronized, so concurrent first reads build the value only
        // once.
        this.firstLazy = LazyKt.lazy(new SwitchFunction0(16, this));
        this.secondLazy = LazyKt.lazy(new DependencyProvider(7));
    }
}
