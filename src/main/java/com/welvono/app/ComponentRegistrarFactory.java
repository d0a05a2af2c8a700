/*
 * Builds a component instance when the container asks for one. The constructor stores a kind code
 * and an argument, and create dispatches on that code to a static factory in a library registrar
 * or heartbeat class, passing the argument and the container.
 */
package com.welvono.app;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;
import com.google.firebase.crashlytics.CrashlyticsRegistrar;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;
import com.google.firebase.perf.FirebasePerfRegistrar;
import com.google.firebase.remoteconfig.RemoteConfigRegistrar;

public final class ComponentRegistrarFactory implements ComponentFactory {

	/**
	 * Chooses the factory: 0, 1 and 2 go to fixed factories, and every other value goes to the
	 * default branch.
	 */
	public final int kind;
	public final Object argument;

	public ComponentRegistrarFactory(Object object, int i) {
		this.kind = i;
		this.argument = object;
	}

    @Override
	public final Object create(ComponentContainer container) {
		// The argument is cast to the type each factory expects, so it must match the kind given
		// to the constructor.
		switch (kind) {
			case 0:
				return DefaultHeartBeatController.d((Qualified) argument, container);
			case 1:
				return FirebasePerfRegistrar.b((Qualified) argument, container);
			case 2:
				return RemoteConfigRegistrar.a((Qualified) argument, container);
			// Any kind outside 0 to 2 lands here, so the argument must then be a
			// CrashlyticsRegistrar.
			default:
				return CrashlyticsRegistrar.a((CrashlyticsRegistrar) argument, container);
		}
	}
}
