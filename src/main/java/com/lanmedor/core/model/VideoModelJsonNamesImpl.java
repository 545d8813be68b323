/*
 * Hand-built JsonNames annotation instance holding an array of alternative names, with equals,
 * hashCode, toString and annotationType following the Annotation contract.
 */
package com.lanmedor.core.model;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import kotlinx.serialization.json.JsonNames;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Runtime instance of the @JsonNames annotation used by VideoModel's serializer.
public final class VideoModelJsonNamesImpl implements JsonNames {
    private final String[] values;

    public VideoModelJsonNamesImpl(@NotNull String[] names) {
        // The array is kept without copying, so later changes by the caller show through names().
        this.values = names;
    }

    @Override
    public String[] names() {
        return values;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (!(other instanceof JsonNames)) {
            return false;
        }
        // Matches any JsonNames implementation, comparing the name arrays element by element.
        return Arrays.equals(names(), ((JsonNames) other).names());
    }

    @Override
    public int hashCode() {
        // Per the Annotation contract, hash is 127 times the member name's hash XOR the value
        // hash; with the single member names that is this one term.
        return "names".hashCode() * 127 ^ Arrays.hashCode(values);
    }

    @Override
    @NotNull
    public String toString() {
        return "@kotlinx.serialization.json.JsonNames" +
                "(names=" + Arrays.toString(values) + ")";
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return JsonNames.class;
    }
}
