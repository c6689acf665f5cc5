package com.dorvono.peppersdk.model.settings;

import S7.b_2;

/**
 * Both flags are boxed and returned unchanged, so each getter can yield null. Callers must choose
 * what null means for deletion.
 */
public class UserDeletionSettings {

    @b_2("deleteLoyaltyAccountOnUserDeletion")
    private final Boolean deleteLoyaltyAccountOnUserDeletion;

    @b_2("deletePosAccountOnUserDeletion")
    private final Boolean deletePosAccountOnUserDeletion;

    public UserDeletionSettings(Boolean deleteLoyaltyAccountOnUserDeletion, Boolean deletePosAccountOnUserDeletion) {
        this.deleteLoyaltyAccountOnUserDeletion = deleteLoyaltyAccountOnUserDeletion;
        this.deletePosAccountOnUserDeletion = deletePosAccountOnUserDeletion;
    }

    public final Boolean getDeleteLoyaltyAccountOnUserDeletion() {
        return this.deleteLoyaltyAccountOnUserDeletion;
    }

    public final Boolean getDeletePosAccountOnUserDeletion() {
        return this.deletePosAccountOnUserDeletion;
    }
}
