/*
 * Lists the selectable input schemes, each pairing a German display label with one controller
 * instance built when the enum loads. Position in values() is the id for get and the index into
 * getAllDescriptions, so both line up.
 */
package de.welvelia.gdw2.sotf.handler.controllers;

/**
 * enum class for the different possible data entry devices (wasd, mouse,
 * gamepad, ...)
 */
public enum ControlMethod
{

    /**
     * Declaration order fixes the ids returned by get and the order of labels in allDescriptions.
     */
    TURNING("Drehend", new TurningKeyboardController()), CLASSIC("Klassisch",
            new ClassicKeyboardController()), MOUSE("Maus",
            new MouseController()), ANALOGUE("Analoges Gamepad",
            new AnalogueController()), DIGITAL("Digitales Gamepad",
            new DigitalController());

    private String description;

    private BasicController controller;

    private static String[] allDescriptions;

    /**
     * The static block runs after every constant is built, so each description is already set when
     * copied.
     */
    static
    {
        final ControlMethod[] values = ControlMethod.values();
        allDescriptions = new String[values.length];
        for (int i = 0; i < values.length; ++i)
        {
            allDescriptions[i] = values[i].getDescription();
        }
    }

    ControlMethod(String description, BasicController controller)
    {
        this.description = description;
        // One shared controller per constant, so its pressed-key state persists while that method
        // is reselected.
        this.controller = controller;
    }

    public String getDescription()
    {
        return description;
    }

    public static String[] getAllDescriptions()
    {
        // Returns the shared array itself, so writes by a caller change the labels for every later
        // caller.
        return allDescriptions;
    }

    public static ControlMethod get(int id)
    {
        final ControlMethod[] values = ControlMethod.values();
        // An out-of-range id, such as -1 or 5, yields null rather than an exception.
        if (id < 0 || id >= values.length)
            return null;

        return values[id];
    }

    public BasicController getController()
    {
        return controller;
    }
}
