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

    /** Whether deleting the user also deletes the loyalty account, as the deletion request sends it. */
    public final Boolean getHardDelete() {
        return this.deleteLoyaltyAccountOnUserDeletion;
    }

    /** Whether deleting the user also deletes the POS account, as the deletion request sends it. */
    public final Boolean getAnonymise() {
        return this.deletePosAccountOnUserDeletion;
    }
}
