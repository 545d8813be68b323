package com.lanmedor.core.common

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.data.model.BrandFontsModel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream

//Manages the custom brand fonts
object CustomFontManager {
        //set font file names
        fun setFontFileNames(){
            // With no brand fonts configured, the defaults from BrandFontsModel are used, so the
            // setters still run.
            val brandFontsModel = SDKSettings.getBrandConfigs()?.fontConfig?.brandFonts
                ?: BrandFontsModel()

            // Keeps only the part after the last '/'. A value with no '/' is kept whole. Downloads
            // save files under this same name, so the two must stay in step.
            SDKSettings.fontBoldFile = brandFontsModel.bold.substring(brandFontsModel.bold.lastIndexOf('/') + 1)
            SDKSettings.fontBoldItalicFile = brandFontsModel.boldItalic.substring(brandFontsModel.boldItalic.lastIndexOf('/') + 1)
            SDKSettings.fontDemiBoldFile = brandFontsModel.demiBold.substring(brandFontsModel.demiBold.lastIndexOf('/') + 1)
            SDKSettings.fontDemiBoldItalicFile = brandFontsModel.demiBoldItalic.substring(brandFontsModel.demiBoldItalic.lastIndexOf('/') + 1)
            SDKSettings.fontHeavyFile = brandFontsModel.heavy.substring(brandFontsModel.heavy.lastIndexOf('/') + 1)
            SDKSettings.fontHeavyItalicFile = brandFontsModel.heavyItalic.substring(brandFontsModel.heavyItalic.lastIndexOf('/') + 1)
            SDKSettings.fontMediumFile = brandFontsModel.medium.substring(brandFontsModel.medium.lastIndexOf('/') + 1)
            SDKSettings.fontRegularFile = brandFontsModel.regular.substring(brandFontsModel.regular.lastIndexOf('/') + 1)

        }


        // Start downloading the Fonts
        suspend fun downloadFonts(context: Context){
            // coroutineScope only returns once every launched download has finished. One failed
            // download does not cancel the others, because downloadAndStoreFont catches its own
            // errors.
            coroutineScope {
                // Unlike setFontFileNames, a missing font config means nothing is downloaded.
                val brandFontsModel = getBrandFontsModel() ?: return@coroutineScope
                listOf(
                    brandFontsModel.bold,
                    brandFontsModel.boldItalic,
                    brandFontsModel.demiBold,
                    brandFontsModel.demiBoldItalic,
                    brandFontsModel.heavy,
                    brandFontsModel.heavyItalic,
                    brandFontsModel.medium,
                    brandFontsModel.regular
                    // Weights that share an address are fetched once: parallel writes to one file
                    // break the typeface being read from it.
                ).distinct().forEach { fontUrl ->
                    launch {
                        // The file name is derived the same way setFontFileNames derives it, so
                        // loadFontFromCache can find the file later.
                        downloadAndStoreFont(context, fontUrl, fontUrl.substring(fontUrl.lastIndexOf('/') + 1))
                    }
                }
            }
        }

    internal fun getBrandFontsModel(): BrandFontsModel? {
        return SDKSettings.getBrandConfigs()?.fontConfig?.brandFonts
    }

    /**
     * Returns the cached font if it is valid, otherwise downloads it into the fonts
     * directory and loads it from there.
     */
    internal suspend fun downloadAndStoreFont(context: Context, fontUrl: String, fileName: String): Typeface? {
        val fontDir = File(context.getFilesDir(), "Fonts")
        if (!fontDir.exists()) {
            fontDir.mkdirs()
        }

        val fontFile = File(fontDir, fileName)
        // A file of zero length is treated as absent and downloaded again.
        if (fontFile.exists() && fontFile.length() > 0) {
            var typeface: Typeface? = null
            try {
                typeface = Typeface.createFromFile(fontFile)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (typeface != null) {
                return typeface
            }
            // The cached file is unreadable, so fetch it again
            fontFile.delete()
        }
        try {
            // If download returns null, an empty file is created. The createFromFile call below
            // then fails or returns null.
            val inputStream = BrandAssetsManager.getInstance().download(context, fontUrl)
            // The file is overwritten in place. A failed copy can leave a partial file, which the
            // next call finds and, if unreadable, deletes.
            FileOutputStream(fontFile).use { outputStream ->
                inputStream?.copyTo(outputStream)
            }
            inputStream?.close()
            return Typeface.createFromFile(fontFile)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }


    /**
     * Loads Typeface from cached file.
     *
     * @param context Context used to find the files directory
     * @param fileName Font file name
     * @return Typeface if cached file exists and is valid, null otherwise
     */
    fun loadFontFromCache(context: Context, fileName: String): Typeface? {
        // An empty name, such as one from an unset font setting, returns null before any file
        // access.
        if (TextUtils.isEmpty(fileName)) {
            return null
        }
        val fontDir = File(context.getFilesDir(), "Fonts")
        if (!fontDir.exists()) {
            fontDir.mkdirs()
        }

        val fontFile = File(fontDir, fileName)
        try {
            // Only reads the cache; it never downloads. A missing or empty file returns null.
            if (fontFile.exists() && fontFile.length() > 0) {
                return Typeface.createFromFile(fontFile)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
