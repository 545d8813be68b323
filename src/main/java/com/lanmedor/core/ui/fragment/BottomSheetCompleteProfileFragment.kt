/*
 * Shows a bottom sheet where the signed-in user edits name, bio and profile photo, starting from
 * the user JSON stored in shared preferences. Edits are compared against baselines captured in
 * onViewCreated, and the continue button is enabled only while at least one value differs from its
 * baseline. A photo comes from the gallery or the camera into a local file, goes through a crop
 * activity when one exists, and is saved by ImageUtils into currentProfileImage. On continue,
 * changed text goes out in one PATCH request whose success rewrites the stored user, while a
 * changed photo is handed to ChangeProfilePhotoManager as a separate upload.
 */
package com.lanmedor.core.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import com.lanmedor.lanmedor.GenuInApplication
import com.lanmedor.core.R
import com.lanmedor.core.common.ImageUtils
import com.lanmedor.core.common.LanguageManager
import com.lanmedor.core.common.SharedPrefUtils
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.interfaces.IOnImageUploadListener
import com.lanmedor.core.core.interfaces.ResponseListener
import com.lanmedor.core.data.model.ChangeProfilePhotoModel
import com.lanmedor.core.data.model.UserModel
import com.lanmedor.core.data.remote.webservices.BaseAPIService
import com.lanmedor.core.data.viewmodel.ChangeProfilePhotoManager
import com.lanmedor.core.databinding.FragmentBottomSheetCompleteProfileBinding
import com.lanmedor.core.ui.customview.CustomEditTextWithError
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import org.json.JSONObject
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

/**
 * Implements View.OnClickListener itself, so a single onClick routes the photo, continue and close
 * views by comparing view identity.
 */
class BottomSheetCompleteProfileFragment() : BottomSheetDialogFragment(),
    View.OnClickListener {

    /**
     * Set in onCreateView and cleared in onDestroyView; the binding getter throws if it is read
     * outside that window.
     */
    private var _binding: FragmentBottomSheetCompleteProfileBinding? = null
    private val binding get() = _binding!!

    /**
     * All four launchers are assigned in onCreate; being lateinit, any launch before that
     * registration throws.
     */
    private lateinit var permissionResultLauncher: ActivityResultLauncher<String>
    private lateinit var cameraActivityResultLauncher: ActivityResultLauncher<Intent>
    private lateinit var galleryActivityResultLauncher: ActivityResultLauncher<Intent>
    private lateinit var cropActivityResultLauncher: ActivityResultLauncher<Intent>
    private lateinit var bottomSheetDialog: BottomSheetDialog
    /**
     * photoFile, photoUri, imagePath and imageName describe the current capture target;
     * createImageFile sets the last two and the crop handling reads them, so they must stay in
     * step across the camera, gallery and crop steps.
     */
    private var photoFile: File? = null
    private var photoUri: Uri? = null
    private var imagePath: String? = null
    private var imageName: String? = null

    /**
     * Local path of the photo shown in the preview; it starts as the saved image, changes after a
     * pick or crop, and reverts on remove.
     */
    private var currentProfileImage: String = ""
    /**
     * Baselines from the stored user, captured once in onViewCreated and used both by the button
     * state and by the request builder to decide what changed.
     */
    private var originalName: String = ""
    private var originalBio: String = ""

    private var originalProfileImage: String = ""
    private var user: UserModel? = null

    /**
     * Invoked from onDismiss before the base class runs, whatever closed the sheet.
     */
    var onDismiss: () -> Unit = {}


    /**
     * Passed as is to ChangeProfilePhotoManager after an upload starts, even when null.
     */
    var imageChangeListenerIfNeeded: IOnImageUploadListener? = null

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    /**
     * Compares trimmed text against the baselines, so whitespace alone does not count as an edit:
     * with original name "Ana", typing "Ana " keeps the button disabled while "Anna" enables it.
     * The image check is an exact comparison of path strings.
     */
    private fun updateContinueButtonState() {
        val isNameChanged = binding.etFullName.getText().trim() != originalName
        val isBioChanged = binding.etBio.getText().trim() != originalBio
        val isImageChanged = currentProfileImage != originalProfileImage
        binding.btnContinue.setEnableDisable(isNameChanged || isBioChanged || isImageChanged)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Activity result launchers must be registered before the fragment is started, so
        // registration happens here rather than when a picture is requested.
        registerActivityResultLaunchers()
        arguments.let {
        }
    }

    private fun registerActivityResultLaunchers() {
        // A grant re-enters checkCameraPermission, which now passes the permission check and opens
        // the camera; a denial does nothing.
        permissionResultLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                if (isGranted) {
                    checkCameraPermission()
                }
            }

        // The camera app writes the photo to photoUri through EXTRA_OUTPUT, so only the result
        // code is checked before cropping.
        cameraActivityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK)
                    cropImage()
            }

        galleryActivityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    assert(result.data != null)
                    val data: Intent? = result.data
                    // The picked content URI is not cropped directly; its bytes are copied into a
                    // new app-owned file exposed through the FileProvider, so crop and decode work
                    // on photoUri and imagePath just as on the camera path.
                    val selectedImage: Uri? = data!!.data
                    var imageStream: InputStream? = null
                    try {
                        imageStream = context?.contentResolver?.openInputStream(selectedImage!!)
                    } catch (e: FileNotFoundException) {
                        Utility.showLogException(e)
                    }
                    // If the stream could not be opened, nothing further happens and the preview
                    // stays as it was.
                    if (imageStream != null) {
                        photoFile = createImageFile()
                        photoUri = FileProvider.getUriForFile(
                            requireContext(),
                            Utility.getFileProviderAuthority(activity),
                            createImageFile()
                        )

                        // Copy the picked image into the local photo file
                        val outputFile = photoFile!!
                        var outputStream: FileOutputStream? = null
                        try {
                            outputStream = FileOutputStream(outputFile)
                            // Copies in 1024-byte chunks until read returns -1 at end of stream; a
                            // 3000-byte image takes reads of 1024, 1024 and 952 bytes.
                            val buf = ByteArray(1024)
                            var len: Int
                            while (imageStream.read(buf).also { len = it } > 0) {
                                outputStream.write(buf, 0, len)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        } finally {
                            // Both streams are closed here whatever happened during the copy, and
                            // cropping still runs afterwards.
                            try {
                                outputStream?.close()
                                imageStream.close()
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        }
                        cropImage()
                    }
                }
            }

        cropActivityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    assert(result.data != null)
                    try {
                        // The crop activity wrote its output to photoUri, so the image is read
                        // back from there and from imagePath, scaled and rotated by ImageUtils,
                        // then saved under imageName. The returned path becomes
                        // currentProfileImage and drives the preview and button state; any
                        // exception on the way leaves currentProfileImage unchanged.
                        val bitmap = ImageUtils.handleSamplingAndRotationBitmap(
                            context,
                            photoUri,
                            imagePath
                        )
                        currentProfileImage = ImageUtils.saveImage(bitmap, imageName, context)!!
                        binding.llDp.setDpWithImage(
                            context,
                            false,
                            currentProfileImage,
                            currentProfileImage,
                            false
                        )
                        updateContinueButtonState()
                        // Logs the picture change with fixed screen values once the preview has
                        // been updated.
                        val eventMap = HashMap<String, Any>()
                        eventMap["event_record_screen"] = "feed"
                        eventMap["event_target_screen"] = "none"
                        GenuInApplication.getInstance()
                            ?.sendEventLogs(requireContext(), "KS Profile Picture Changed", eventMap)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
    }

    /**
     * Three gates run in order: a device without a camera gets an unavailable toast, a false
     * result from Utility.checkCameraPermissionDeclared gets a coming-soon toast, and only then is
     * the runtime permission requested or, if already granted, the camera opened.
     */
    private fun checkCameraPermission() {
        if (!Utility.isCameraAvailable(requireContext())) {
            Utility.showFeatureUnavailableToast(requireContext())
            return
        }

        if (!Utility.checkCameraPermissionDeclared(requireContext())) {
            Utility.showFeatureComingSoonToast(requireContext())
            return
        }

        if (ActivityCompat.checkSelfPermission(
                this.context!!,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // The answer arrives in permissionResultLauncher, which calls back into this method.
            permissionResultLauncher.launch(Manifest.permission.CAMERA)
        } else {
            try {
                openCamera()
            } catch (e: SecurityException) {
                Utility.showLogException(e)
            }
        }
    }

    /**
     * Builds a fresh chooser sheet on each call and stores it in bottomSheetDialog, the field
     * every option's click handler closes.
     */
    private fun showImageSelectionDialog() {
        val alertLayout = layoutInflater.inflate(
            R.layout.alert_profile_image_selection,
            null
        )
        val txtSelect = alertLayout.findViewById<TextView>(R.id.txtSelect)
        val txtCancel = alertLayout.findViewById<TextView>(R.id.txtCancel)
        val txtCapture = alertLayout.findViewById<TextView>(R.id.txtCapture)
        val llRemovePhoto = alertLayout.findViewById<LinearLayout>(R.id.llRemovePhoto)

        // The remove option appears only while the preview differs from the stored user's image,
        // that is, after a new photo was picked in this sheet.
        if (currentProfileImage != user?.profileImage) {
            llRemovePhoto.visibility = View.VISIBLE
        }

        txtSelect.setOnClickListener {
            try {
                val intent = Intent(Intent.ACTION_PICK)
                intent.type = "image/*"
                galleryActivityResultLauncher.launch(intent)
            } catch (e: ActivityNotFoundException) {
                Utility.showFeatureUnavailableToast(context)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The chooser closes whether or not the picker launched.
            bottomSheetDialog.dismiss()
        }
        txtCapture.setOnClickListener {
            checkCameraPermission()
            bottomSheetDialog.dismiss()
        }
        llRemovePhoto.setOnClickListener {
            // Removing only discards the unsent local pick: the preview and currentProfileImage go
            // back to the stored image, which makes the image check in updateContinueButtonState
            // false again.
            currentProfileImage =
                user?.profileImage ?: "" // Revert to the saved profile image
            binding.llDp.setDpWithImage(
                context,
                user?.isAvatar ?: false,
                user?.profileImage,
                user?.profileImage,
                false
            )
            updateContinueButtonState()
            bottomSheetDialog.dismiss()
            updateContinueButtonState()
        }
        txtCancel.setOnClickListener { bottomSheetDialog.dismiss() }

        bottomSheetDialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialogStyle)
        bottomSheetDialog.setContentView(alertLayout)
        bottomSheetDialog.setCancelable(true)
        bottomSheetDialog.show()
    }

    /**
     * Builds the name from the stored genu_user preference, an underscore, the current time in
     * yyyyMMdd_HHmmss form and .jpg, and sets imageName and imagePath as side effects that the
     * crop handling later reads.
     */
    private fun createImageFile(): File {
        imageName =
            SharedPrefUtils.getStringPreference(this.context, "genu_user") + "_" + SimpleDateFormat(
                "yyyyMMdd_HHmmss", Locale.US
            ).format(Date()) + ".jpg"
        // Files live in posts_images under the app's external files directory, created if missing;
        // getExternalFilesDir can return null when that storage is unavailable, and the !! then
        // throws.
        val storageDir = context?.getExternalFilesDir("posts_images")
        val image: File = File(storageDir!!.path + File.separator + imageName)
        if (!storageDir.exists()) {
            storageDir.mkdirs()
        }
        imagePath = image.path
        return File(imagePath ?: "")
    }

    /**
     * Asks a crop activity for a 1:1 square scaled to 1024 by 1024, written back over photoUri
     * instead of returned as bitmap data.
     */
    private fun cropImage() {
        try {
            val intent = Intent("com.android.camera.action.CROP")
            // The crop app needs read and write access to the FileProvider URI; the grant to that
            // package and the intent flags provide it.
            context?.grantUriPermission(
                "com.android.camera",
                photoUri,
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
            )


            //indicate image type and Uri
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            intent.setDataAndType(photoUri, "image/*")
            //set crop properties
            intent.putExtra("crop", "true")
            //indicate aspect of desired crop
            intent.putExtra("aspectX", 1)
            intent.putExtra("aspectY", 1)
            //indicate output X and Y
            intent.putExtra("outputX", 1024)
            intent.putExtra("outputY", 1024)
            //write the result to the photo Uri instead of returning data
            intent.putExtra("output", photoUri)
            intent.putExtra("return-data", false)
            //start the activity - the result is handled in cropActivityResultLauncher
            cropActivityResultLauncher.launch(intent)
        } catch (anfe: ActivityNotFoundException) {
            // With no crop activity installed, the uncropped image at photoUri is processed the
            // same way as a crop result, but without the event log.
            try {
                val bitmap = ImageUtils.handleSamplingAndRotationBitmap(
                    context,
                    photoUri,
                    imagePath
                )
                currentProfileImage = ImageUtils.saveImage(bitmap, imageName, context)!!
                binding.llDp.setDpWithImage(
                    context,
                    false,
                    currentProfileImage,
                    currentProfileImage,
                    false
                )
                updateContinueButtonState()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    private fun openCamera() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The target file and its FileProvider URI are created first so the camera app has
        // somewhere to write.
        photoFile = createImageFile()
        photoUri = FileProvider.getUriForFile(
            requireContext(),
            Utility.getFileProviderAuthority(activity),
            createImageFile()
        )
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        // These extras ask for the front camera under keys that various camera apps read; an app
        // ignores any extra it does not recognise.
        takePictureIntent.putExtra("com.google.assistant.extra.USE_FRONT_CAMERA", true)
        takePictureIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true)
        takePictureIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1)
        takePictureIntent.putExtra("android.intent.extras.CAMERA_FACING", 1)
        takePictureIntent.putExtra("camerafacing", "front")
        takePictureIntent.putExtra("previous_mode", "front")
        takePictureIntent.putExtra("default_camera", "1")
        takePictureIntent.putExtra("default_mode", "com.huawei.camera2.mode.photo.PhotoMode")

        cameraActivityResultLauncher.launch(takePictureIntent)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = FragmentBottomSheetCompleteProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Clearing the binding lets the view hierarchy be released while the fragment instance lives
     * on.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val userObject = SharedPrefUtils.getStringPreference(context, "user_object")
        // Gson returns null for a null input string, so a missing preference leaves user null and
        // every baseline below falls back to an empty string.
        user = Gson().fromJson(userObject, UserModel::class.java)

        binding.llDp.setDpWithImage(
            context,
            user?.isAvatar ?: false,
            user?.profileImage,
            user?.profileImage,
            false
        )

        originalName = user?.name ?: ""  // Ensure it handles null values
        originalBio = user?.bio ?: ""    // Ensure it handles null values
        currentProfileImage = user?.profileImage ?: ""  // Ensure it handles null values
        originalProfileImage = user?.profileImage ?: ""  // Ensure it handles null values

        // Text is filled before the change listeners are attached, so these calls do not run
        // afterTextChange; the explicit update then disables the button because every value equals
        // its baseline.
        binding.etFullName.setText(originalName)
        binding.etBio.setText(originalBio)
        updateContinueButtonState()

        binding.llDp.setOnClickListener(this)
        binding.tvChangeDp.setOnClickListener(this)
        binding.btnContinue.setOnClickListener(this)
        binding.llCloseLayout.setOnClickListener(this)

        binding.etFullName.setOnTextChangeListener(object :
            CustomEditTextWithError.CustomEditTextWithErrorListeners {
            override fun beforeTextChange(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun setOnFocusChangeListener(v: View, hasFocus: Boolean) {
            }

            override fun onTextChange(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChange(s: Editable?) {
                // Clears any name error set by onFailure, recomputes the button state and updates
                // the counter: "Ana" shows 3/25, and an empty field shows the zero_25 string.
                binding.etFullName.setError(null)
                // Always call this to handle button state regardless of the text changes
                updateContinueButtonState()

                if (s != null) {
                    if (s.isNotEmpty()) {
                        binding.etFullName.setTextCounter(String.format(Locale.ENGLISH, "%d/25", s.length))
                    } else {
                        binding.etFullName.setTextCounter(LanguageManager.getStringFromKeyResourceId(resources,R.string.zero_25))
                    }
                }
            }
        })

        binding.etBio.setOnTextChangeListener(object :
            CustomEditTextWithError.CustomEditTextWithErrorListeners {
            override fun beforeTextChange(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun setOnFocusChangeListener(v: View, hasFocus: Boolean) {
            }

            override fun onTextChange(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Mirrors the name listener with a 150 limit: a 12-character bio shows 12/150, and an
            // empty one shows the zero_150 string.
            override fun afterTextChange(s: Editable?) {
                // Always call this to handle button state regardless of the text changes
                updateContinueButtonState()

                if (s != null) {
                    if (s.isNotEmpty()) {
                        binding.etBio.setTextCounter(String.format(Locale.ENGLISH, "%d/150", s.length))
                    } else {
                        binding.etBio.setTextCounter(LanguageManager.getStringFromKeyResourceId(resources,R.string.zero_150))
                    }
                }
            }
        })
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
    }

    override fun onDismiss(dialog: DialogInterface) {
        onDismiss.invoke()

        super.onDismiss(dialog)
    }


    companion object {

        /**
         * Returns an instance with an empty arguments bundle; nothing is read from it.
         */
        @JvmStatic
        fun newInstance() =
            BottomSheetCompleteProfileFragment().apply {
                arguments = Bundle().apply {
                }
            }
    }

    override fun onClick(v: View?) {
        // The photo view and its change label both open the chooser.
        val isDpViewOrIcon = v === binding.llDp || v === binding.tvChangeDp
        if (isDpViewOrIcon) {
            showImageSelectionDialog()
        } else if (v === binding.btnContinue) {
            try {
                // The outer trim drops every character up to U+0020, control characters included;
                // the regex then collapses runs of spaces and tabs to their last character and
                // removes whitespace at line starts and ends, so "a  b\t c" becomes "a b c" and
                // "hi \n  there" becomes "hi\nthere".
                var newBio = binding.etBio.text.trim { it <= ' ' }
                // Strip leading whitespace, repeated spaces/tabs and trailing whitespace
                newBio = newBio.replace(
                    Regex("(?m)(^\\s+|[\\t\\u000c ](?=[\\t\\u000c ])|[\\t\\u000c ]$|\\s+\\z)"),
                    ""
                )
                val newName = binding.etFullName.text.trim { it <= ' ' }
                val requestObject = JSONObject()
                val userObject = JSONObject()
                // Only fields that differ from the baselines go into the user object, and an
                // emptied field is sent as JSON null: clearing a bio of "hi" while leaving the
                // name unchanged sends {"user":{"bio":null}}.
                if (newName != originalName) {
                    if (newName.isNotEmpty()) userObject.put("name", newName) else userObject.put(
                        "name",
                        JSONObject.NULL
                    )
                }
                if (newBio != originalBio) {
                    if (newBio.isNotEmpty()) userObject.put("bio", newBio) else userObject.put(
                        "bio",
                        JSONObject.NULL
                    )
                }

                // The PATCH is sent only when some text changed; an image-only edit skips it.
                if(userObject.length() > 0) {
                    requestObject.put("user", userObject)
                    val eventMap = HashMap<String, Any>()
                    eventMap["event_record_screen"] = "feed"
                    eventMap["event_target_screen"] = "none"
                    eventMap["full_name"] = newName
                    eventMap["bio"] = newBio
                    GenuInApplication.getInstance()
                        ?.sendEventLogs(requireContext(), "KS Profile Continue Clicked", eventMap)

                    BaseAPIService(
                        context, "users/update_user_profile", Utility.getRequestBody(
                            requestObject.toString()
                        ), true, object : ResponseListener {
                            override fun onSuccess(response: String) {
                                // Re-reads the stored user instead of using the field, writes
                                // newName and newBio into it, saves it, signals the profile update
                                // and closes the sheet; an exception here is logged and the sheet
                                // stays open.
                                try {
                                    var gson = Gson()
                                    var user = gson.fromJson(
                                        SharedPrefUtils.getStringPreference(
                                            context,
                                            "user_object"
                                        ), UserModel::class.java
                                    )
                                    user.name = newName
                                    user.bio = newBio
                                    var userJsonString = gson.toJson(user)
                                    SharedPrefUtils.setStringPreference(
                                        context,
                                        "user_object",
                                        userJsonString
                                    )
                                    Utility.notifyProfileUpdate()

                                    dismiss()
                                } catch (e: Exception) {
                                    Utility.showLogException(e)
                                }
                            }

                            override fun onFailure(error: String) {
                                try {
                                    // The error body is parsed as JSON; for the one code tested
                                    // here, the name field shows the n_l_num message and the
                                    // button stays disabled until the next edit recomputes the
                                    // state.
                                    var jsonObject = JSONObject(error)
                                    var code = jsonObject.getString("code")
                                    if (code == "5101") {
                                        binding.etFullName.setError(
                                            LanguageManager.getStringFromKeyResourceId(resources,R.string.n_l_num)
                                        )
                                        binding.btnContinue.setEnableDisable(false)
                                    }

                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }, "PATCH", true)
                }


                // The photo upload runs separately from the PATCH, so a text change and a photo
                // change both go out without waiting for each other; the listener is set right
                // after the upload call.
                if (currentProfileImage.isNotEmpty() && originalProfileImage != currentProfileImage) {
                    val model = ChangeProfilePhotoModel()
                    model.profileImagePath = currentProfileImage
                    model.isAvatar = false
                    model.profileImageName = File(currentProfileImage).name
                    model.isDirectUpload = true
                    ChangeProfilePhotoManager.instance
                        ?.uploadProfilePhoto(requireContext(), model)
                    ChangeProfilePhotoManager.instance?.setListener(imageChangeListenerIfNeeded)

                    // With no text request pending nothing else will close the sheet, so it closes
                    // right after the upload starts; otherwise a successful PATCH closes it.
                    if(userObject.length() == 0){
                        dismiss()
                    }
                }

            } catch (e: Exception) {
                Utility.showLogException(e)
            }
        } else if (v === binding.llCloseLayout) {
            // Closing the sheet this way discards any unsent edits and still runs the onDismiss
            // callback.
            dismiss()
        }
    }
}
