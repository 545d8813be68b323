/*
 * Fallback design system that takes every text style unchanged from DefaultDesignSystem.
 */
package com.lanmedor.core.designsystem

internal class CoreDesignSystem : DefaultDesignSystem()
