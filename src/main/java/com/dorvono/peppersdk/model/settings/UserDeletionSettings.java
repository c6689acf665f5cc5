package com.dorvono.peppersdk.model.settings;

import com.google.gson.annotations.SerializedName;

/**
 * Both flags are boxed and returned unchanged, so each getter can yield null. Callers must choose
 * what null means for deletion.
 */
public class UserDeletionSettings {

    @SerializedName("deleteLoyaltyAccountOnUserDeletion")
    private final Boolean deleteLoyaltyAccountOnUserDeletion;

    @SerializedName("deletePosAccountOnUserDeletion")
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
