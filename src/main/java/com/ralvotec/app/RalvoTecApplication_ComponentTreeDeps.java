/*
 * An empty marker class that has no members or behavior of its own.
 */
package com.ralvotec.app;

public final class RalvoTecApplication_ComponentTreeDeps {
}
