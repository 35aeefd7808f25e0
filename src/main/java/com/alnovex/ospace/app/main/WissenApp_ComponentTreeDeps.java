/*
 * Empty final class with no members, state or behavior.
 */
package com.alnovex.ospace.app.main;

public final class WissenApp_ComponentTreeDeps {
}
