package com.lanmedor.core.core.interfaces;

import com.lanmedor.core.data.model.RepostDestinationsModel;

/**
 * Interface for listening to changes in the repost destinations state.
 * <p>
 * Implementors of this interface can define behavior when the state of the repost destinations changes.
 * </p>
 *
 */
public interface RepostStateListener {

    /**
     * Called when the state of the repost destinations changes.
     * <p>
     * This method is triggered when the {@link RepostDestinationsModel} is updated or changed.
     * Implementors can use this method to update the UI or perform any additional actions based on the new state.
     * </p>
     *
     * @param model The updated model containing repost destinations data.
     */
    void onStateChanged(RepostDestinationsModel model);
}
