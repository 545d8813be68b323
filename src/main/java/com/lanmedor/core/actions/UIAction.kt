/*
 * Common base type that every action class in these files extends.
 */
package com.lanmedor.core.actions

abstract class UIAction
