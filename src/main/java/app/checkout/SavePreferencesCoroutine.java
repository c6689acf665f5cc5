/*
 * Applies a caller-supplied block to a SharedPreferences editor and then writes the staged edits.
 * The commit flag picks a synchronous commit or an asynchronous apply. EditPreferencesCoroutine
 * launches it on the I/O scope, so even a blocking commit runs off the caller's thread. The block
 * gets the open editor and only stages changes; nothing is written until it returns.
 */
package app.checkout;

import kotlin.Unit;

import android.content.SharedPreferences;

import kotlin.jvm.functions.Function1;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class SavePreferencesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 $block;
    public final boolean $commit;
    public final SharedPreferences $preferences;

    public SavePreferencesCoroutine(SharedPreferences sharedPreferences, boolean z, Function1 function1, Continuation continuation) {
        super(2, continuation);
        this.$preferences = sharedPreferences;
        this.$commit = z;
        this.$block = function1;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SavePreferencesCoroutine(this.$preferences, this.$commit, this.$block, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SavePreferencesCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        SharedPreferences.Editor edit = this.$preferences.edit();
        // If the block throws, neither commit nor apply runs, and the exception ends the coroutine
        // with no edits saved.
        this.$block.invoke(edit);
        // commit writes to storage before returning, while apply updates the in-memory values at
        // once and writes in the background.
        if (this.$commit) {
            edit.commit();
        } else {
            edit.apply();
        }
        return Unit.INSTANCE;
    }
}
