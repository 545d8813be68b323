/*
 * Action set for a profile container, holding just one click action.
 */
package com.lanmedor.core.actions

sealed class ProfileContainerAction: UIAction() {
    class ContainerClick: ProfileContainerAction()
}
