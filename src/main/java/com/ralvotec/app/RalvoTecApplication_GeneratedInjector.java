/*
 * Hook for filling the application object's injected fields; SingletonC implements it.
 */
package com.ralvotec.app;

public interface RalvoTecApplication_GeneratedInjector {
  void injectRalvoTecApplication(RalvoTecApplication ralvoTecApplication);
}
