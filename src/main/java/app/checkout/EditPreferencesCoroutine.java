/*
 * Launches a write of the given SharedPreferences on the owning UserPrefsStore's ioScope, as a
 * suspend lambda that returns without waiting. The captured preferences, commit flag and editing
 * block go unchanged into a SavePreferencesCoroutine, which does the editing itself. create copies
 * the captured values into a fresh instance bound to a new continuation. invoke goes through
 * create and then runs invokeSuspend, so each call works on its own instance.
 */
package app.checkout;

import kotlin.Unit;

import android.content.SharedPreferences;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import scopes.AppScope;

public final class EditPreferencesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 $block;
    public final boolean $commit;
    public final SharedPreferences $preferences;
    public final UserPrefsStore this$0;

    public EditPreferencesCoroutine(UserPrefsStore userPrefsStore, SharedPreferences sharedPreferences, boolean z, Function1 function1, Continuation continuation) {
        super(2, continuation);
        this.this$0 = userPrefsStore;
        this.$preferences = sharedPreferences;
        this.$commit = z;
        this.$block = function1;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new EditPreferencesCoroutine(this.this$0, this.$preferences, this.$commit, this.$block, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((EditPreferencesCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when the coroutine is resumed with a failure result, so a failed start never
        // launches the write.
        ResultKt.throwOnFailure(obj);
        AppScope ioScope = this.this$0.ioScope;
        SharedPreferences sharedPreferences = this.$preferences;
        // The launched Job is this lambda's result, so the caller gets control back before the
        // edit has run on the I/O scope.
        return BuildersKt.launch(ioScope, null, null, new SavePreferencesCoroutine(sharedPreferences, this.$commit, this.$block, null), 3);
    }
}
