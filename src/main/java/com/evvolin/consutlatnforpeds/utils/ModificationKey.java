package com.evvolin.consutlatnforpeds.utils;

/**
 * An identity token: whoever holds the key may change the content it belongs to.
 */
public final class ModificationKey {
}
