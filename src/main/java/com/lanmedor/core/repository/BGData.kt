/*
 * Requires implementing types to expose a string id and declares nothing else.
 */
package com.lanmedor.core.repository

interface BGData {
    val id: String
}
