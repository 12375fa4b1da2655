package com.solviza.training.trainingapp;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.MainCanvas;

public class TrainingMIDlet extends MIDlet {
    public static TrainingMIDlet instance;
    public Display display;
    public MainCanvas canvas;
    
    public TrainingMIDlet() {
		// Static handle so other classes can reach the MIDlet, for example the menu calls
		// notifyDestroyed through it.
		instance = this;
    }

    public void startApp() {
    	// create the canvas view
		canvas = new MainCanvas();
    	// make it the currently shown display
        display = Display.getDisplay(this);
        display.setCurrent(canvas);
        
        // start as a separate thread
        Thread t = new Thread(canvas);
        // canvas.run loops until stopped, so calling it directly would never let startApp return.
        t.start();
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }

}
