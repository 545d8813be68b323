/*
 * Renders an image in Compose in two ways: from a typed model holding a local drawable id, or from
 * a generic component model whose layout, content and key-map JSON are decoded here. The second
 * path prefers a URL resolved through the ContentResolver from the key map, then the content's own
 * URL. Only when both are empty does it look up a registered drawable by asset name and provider
 * module. Coil's AsyncImage draws whichever source is chosen. Decode failures yield null instead
 * of throwing, so a malformed part only drops that input.
 */
package com.lanmedor.core.components.bgImage

import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage
import com.lanmedor.core.components.ContentResolver
import com.lanmedor.core.components.bgColumn.toModifier
import com.lanmedor.core.components.bgNetworkImage.BGImageContentModel
import com.lanmedor.core.components.bgNetworkImage.BGImageLayoutModel
import com.lanmedor.core.drawable.DrawableRegistry
import com.lanmedor.core.enums.BGDrawables
import com.lanmedor.core.enums.DrawableProviderModules
import com.lanmedor.core.logger.BGSDKLogger
import com.lanmedor.core.model.AnyCodable
import com.lanmedor.core.model.BGComponentModel
import com.lanmedor.core.utility.Parser

@Composable
fun BGImage(bgImageModel: BGImageModel, modifier: Modifier = Modifier) {
    // isCircle takes precedence, so cornerRadius is ignored for circular images.
    val shape = if (bgImageModel.isCircle) CircleShape else RoundedCornerShape(bgImageModel.cornerRadius)
    val drawableId = bgImageModel.imageRes
    // Nothing to draw without a drawable resource
    if (drawableId == null || drawableId == 0) return
    // The clip comes before the caller's modifier in the chain, so the caller's modifiers are
    // applied inside the clipped shape.
    Image(
        painter = painterResource(drawableId),
        contentDescription = bgImageModel.contentDescription,
        modifier = Modifier.clip(shape).then(modifier),
        colorFilter = bgImageModel.tint?.let { ColorFilter.tint(it) }
    )
}

@Composable
fun BGImage(model: BGComponentModel, resolver: ContentResolver, layoutScope: Any) {
    // 1. PARSING & DECODING (Direct from rawValue)
    // Modifier built from the layout attributes
    val modifier = model.layout.toModifier(layoutScope)

    // Image Layout (Decode rawValue of the layout)
    val imageAttributes: BGImageLayoutModel? = model.layout?.let {
        // A layout that fails to decode becomes null, which makes the content scale fall back to
        // ContentScale.Fit below.
        try {
            AnyCodable.json.decodeFromJsonElement(BGImageLayoutModel.serializer(), it.rawValue)
        } catch (_: Exception) { null }
    }

    // 2. Image Content KeyMap (Convert Map to JSON element, then decode)
    val imageContentKeyMap: BGImageContentModel? = model.contentKeyMap?.let {
        // The key map is a plain Map, so it is converted to a JSON element before decoding; unlike
        // the other two decodes, failures here are logged.
        try {
            val mapElement = Parser.toJsonElement(it)
            Parser.json.decodeFromJsonElement(BGImageContentModel.serializer(), mapElement)
        } catch (e: Exception) {
            BGSDKLogger.e("TAG_error", "decode: ${e.message}")
            null
        }
    }

    // 2. Image Content (Decode rawValue of the content)
    val imageContent: BGImageContentModel? = model.content?.let {
        try {
            AnyCodable.json.decodeFromJsonElement(BGImageContentModel.serializer(), it.rawValue)
        } catch (_: Exception) { null }
    }

    // The key map's imageUrl is passed to the resolver as a key, and the result is read as a
    // String; the resolved value outranks imageContent.imageUrl.
    val imageUrlKey = resolver.resolveAs<String>(imageContentKeyMap?.imageUrl)

    // Render Image
    val image: String? = imageUrlKey ?: imageContent?.imageUrl
    BGSDKLogger.d("BGImage - image: $image", "AUTH")
    // TextUtils.isEmpty is true for both null and "", so an empty URL also takes the asset path.
    if(TextUtils.isEmpty(image)) {
        val imgAsset = imageContent?.imageAsset
        BGSDKLogger.d("$imgAsset - asset", "AUTH")
            
        val drawableRegistry = DrawableRegistry
        val drawableType = BGDrawables.getDrawableType(imgAsset)
        // An asset name that maps to no drawable type draws nothing.
        if (drawableType == null) return

        val provider = DrawableProviderModules.getDrawableProviderModule(imageContent?.assetModule)
        val resId = drawableRegistry.getDrawable(drawableType, provider)
        // A result of 0 from the registry means no resource was found, so nothing is rendered.
        if (resId == 0) {
            BGSDKLogger.w("BGImage - drawable resource is 0, skipping image load", "AUTH")
            return
        }
        // The Int resource id is passed to Coil as the model, so local and remote images share the
        // same scaling and modifier.
        AsyncImage(
            model = resId,
            contentDescription = "",
            modifier = modifier,
            contentScale = imageAttributes?.resolvedGravity ?: ContentScale.Fit
        )
    } else {
        BGSDKLogger.d("$image - url", "AUTH")
        AsyncImage(
            model = image,
            contentDescription = "",
            modifier = modifier,
            contentScale = imageAttributes?.resolvedGravity ?: ContentScale.Fit
        )
    }
}
