// Stand-in for com.sadfxg.fasg.App, the outside Application base that AppApplication extends.
package com.sadfxg.fasg;

import android.app.Application;

public class App extends Application {
    public App(int mode) {
    }
}
