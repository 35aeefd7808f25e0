/*
 * Empty final class with no members, so it holds no state or behavior.
 */
package com.alnovex.ospace.app;

public final class Application_ComponentTreeDeps {
}
