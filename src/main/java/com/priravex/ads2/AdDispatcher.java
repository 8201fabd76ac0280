package com.priravex.ads2;

import stub.adnetwork.AdRoute;
import stub.analytics.AnalyticsAgent;

/**
 * Hands out the ad controller that the app set (NoOpAdController until then), the analytics and
 * online config agent, and the ad network route.
 */
public class AdDispatcher {
    private static AdDispatcher instance;
    private AdController controller = new NoOpAdController();
    private final AnalyticsAgent agent = new AnalyticsAgent();
    private final AdRoute route = new AdRoute();

    public static AdDispatcher getInstance() {
        if (instance == null) instance = new AdDispatcher();
        return instance;
    }

    public AdController getController() {
        return controller;
    }

    public void setController(AdController controller) {
        this.controller = controller;
    }

    public AnalyticsAgent getAgent() {
        return agent;
    }

    public AdRoute getRoute() {
        return route;
    }
}
