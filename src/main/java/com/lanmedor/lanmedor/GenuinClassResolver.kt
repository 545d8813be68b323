/*
 * Loads classes by name at runtime so code can reach app modules and third-party libraries without
 * a compile-time link. Each getter prefixes a fixed package to a simple name, calls Class.forName
 * and returns null when loading throws an Exception. Callers must null-check every result, as a
 * module or library may be absent from the build. getDeleteLoopsMethod builds on getDBClass to
 * find a method reflectively.
 */
package com.lanmedor.lanmedor

import java.lang.reflect.Method

object GenuinClassResolver {
    /**
     * Simple names only, so each is meaningful just with the getter whose package holds it; for
     * example, getFFMpegClass(FFMPEG_KIT) loads "com.arthenica.ffmpegkit.FFmpegKit".
     */
    const val CAMERA_NEW_ACTIVITY = "CameraNewActivity"
    const val GENUIN_FEED_ACTIVITY = "GenuinFeedActivity"
    const val INVITE_CONTACTS_ACTIVITY = "InviteContactsActivity"
    const val GET_STARTED_ACTIVITY = "GetStartedActivity"
    const val FEED_LOOP_ACTIVITY = "FeedLoopActivity"
    const val FEED_LOOP_FRAGMENT = "FeedLoopFragment"
    const val FEED_PROFILE_FRAGMENT = "FeedProfileFragment"
    const val NEW_PROFILE_FRAGMENT = "NewProfileFragment"
    const val NAVIGATOR_REGISTRY = "NavigatorRegistry"
    const val UI_ACTIVITY_NAVIGATOR = "UiActivityNavigator"
    const val CAMERA_ACTIVITY_NAVIGATOR = "CameraActivityNavigator"
    const val AI_ACTIVITY_NAVIGATOR = "AIActivityNavigator"
    const val QUERY_DATA_HELPER = "QueryDataHelper"
    const val FFMPEG_KIT = "FFmpegKit"
    const val FFPROBE_KIT = "FFprobeKit"
    const val RETURN_CODE = "ReturnCode"
    const val FIREBASE_APP = "FirebaseApp"
    const val GIPHY = "Giphy"
    const val LOCATION_SERVICES = "LocationServices"
    const val FUSED_LOCATION_CLIENT = "FusedLocationProviderClient"

    fun getGenuinActivityClass(className: String): Class<*>? {
        return try {
            // The one-argument Class.forName also initializes the class and runs its static
            // initializers on first load.
            Class.forName("com.lanmedor.lanmedor.$className")
        } catch (e: Exception) {
            null
        }
    }

    fun getCameraActivityClass(className: String): Class<*>? {
        return try {
            Class.forName("com.lanmedor.camera.ui.activity.$className")
        } catch (e: Exception) {
            null
        }
    }

    fun getDBClass(className: String): Class<*>? {
        return try {
            // getDeleteLoopsMethod depends on this returning the QueryDataHelper class from this
            // exact package.
            Class.forName("com.lanmedor.ui.data.local.db.$className")
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The DB helper's deleteLoops, which takes the list of feed ids to drop; null when it or its
     * class is absent.
     */
    fun getDeleteLoopsMethod(): Method? =
        getDBClass(QUERY_DATA_HELPER)?.methods?.firstOrNull { it.name == "deleteLoops" && it.parameterTypes.size == 1 && it.parameterTypes[0].isAssignableFrom(ArrayList::class.java) }

    fun getUIActivityClass(className: String): Class<*>? {
        return try {
            Class.forName("com.lanmedor.ui.ui.activity.$className")
        } catch (e: Exception) {
            null
        }
    }

    fun getUIFragmentClass(className: String): Class<*>? {
        return try {
            Class.forName("com.lanmedor.ui.ui.fragment.$className")
        } catch (e: Exception) {
            null
        }
    }

    fun getFFMpegClass(className: String): Class<*>? {
        return try {
            Class.forName("com.arthenica.ffmpegkit.$className")
        } catch (e: Exception) {
            null
        }
    }

    fun getFirebaseClass(className: String): Class<*>? {
        return try {
            Class.forName("com.google.firebase.$className")
        } catch (e: Exception) {
            null
        }
    }

    fun getGiphyClass(className: String): Class<*>? {
        return try {
            Class.forName("com.giphy.sdk.ui.$className")
        } catch (e: Exception) {
            null
        }
    }

    /**
     * NAVIGATOR_REGISTRY resolves here, while the UI, camera and AI navigators each have their own
     * getter and package below.
     */
    fun getNavigatorClass(className: String): Class<*>? {
        return try {
            Class.forName("com.lanmedor.core.other.$className")
        } catch (e: Exception) {
            null
        }
    }

    fun getUINavigatorClass(className: String): Class<*>? {
        return try {
            Class.forName("com.lanmedor.ui.other.$className")
        } catch (e: Exception) {
            null
        }
    }

    fun getCameraNavigatorClass(className: String): Class<*>? {
        return try {
            Class.forName("com.lanmedor.camera.other.$className")
        } catch (e: Exception) {
            null
        }
    }

    fun getAINavigatorClass(className: String): Class<*>? {
        return try {
            Class.forName("com.lanmedor.ai.other.$className")
        } catch (e: Exception) {
            null
        }
    }

    fun getLocationServicesClass(className: String): Class<*>? {
        return try {
            // Passing FUSED_LOCATION_CLIENT here gives
            // "com.google.android.gms.location.FusedLocationProviderClient", or null when that
            // library is not present.
            Class.forName("com.google.android.gms.location.$className")
        } catch (e: Exception) {
            null
        }
    }
}
