/*
 * Builds an options menu page whose widgets change audio and display mode immediately and save the
 * chosen values when the page closes. The constructor creates a child controls page, two buttons,
 * a volume slider with a percentage label, a sound on/off toggle and a fullscreen toggle. Each
 * slider or toggle reacts through an update listener that writes straight to SoundStore or the
 * container. activate() reloads the four added widgets from the current SoundStore and container
 * state. close() copies their values into SettingsLoader, stores them, and then delegates to the
 * parent close.
 */
package de.welvelia.gdw2.sotf.menu.pages;

import de.welvelia.gdw2.sotf.interfaces.menu.IActionListener;
import de.welvelia.gdw2.sotf.interfaces.menu.IUpdateListener;
import de.welvelia.gdw2.sotf.menu.Label;
import de.welvelia.gdw2.sotf.menu.MenuManager;
import de.welvelia.gdw2.sotf.menu.MenuPage;
import de.welvelia.gdw2.sotf.menu.MenuPageAction;
import de.welvelia.gdw2.sotf.menu.Slider;
import de.welvelia.gdw2.sotf.menu.ToggleButton;
import de.welvelia.gdw2.sotf.menu.Widget;
import de.welvelia.gdw2.sotf.settings.SettingsLoader;
import de.welvelia.gdw2.sotf.utils.AssetLoader;

import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.Color;
import org.newdawn.slick.Font;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.openal.SoundStore;
import org.newdawn.slick.state.StateBasedGame;

public class MenuPageOptions extends MenuPage {

    
    /**
     * Controls page built once in the constructor with this page as its parent, and opened by the
     * "Steuerung" button through a MenuPageAction.
     */
    public MenuPageControls control;
    
    private Label volumeValue;
    private Slider volumeSlider;
    private ToggleButton volumeToggle;
    private ToggleButton fullscreenToggle;

    /**
     * container is final because the anonymous fullscreen listener reads it after the constructor
     * has returned.
     */
    public MenuPageOptions(final GameContainer container, StateBasedGame game, MenuManager menuManager, MenuPage parent) throws SlickException {
        super(container, game, menuManager, parent, "res/menu/bg_options.png", "options");

        Font font = AssetLoader.getInstance().getFont("verdana_46");
        
        control = new MenuPageControls(container, game, menuManager, this);
        
        // Controls menu
        addLeftAlignedButton("Steuerung", 100, 200, font, new MenuPageAction(menuManager, control));

        // Back
        addCenteredButton("Zurück", 943, 710, font, new IActionListener() {
            public void onAction() {
                close();
            }
        });

        // Sound volume display value
        volumeValue = Label.create(pctToString(1f), 320, 455, 120, 20)
                           .font(font)
                           .color(Color.white)
                           .align(Widget.Align.RIGHT);

        // Sound volume slider
        volumeSlider = Slider.create(1f, true, 90, 455, 220, 30).thumbImage(new Image("res/menu/slider_thumb.png"))
                             .update(new IUpdateListener() {
            // One slider value drives both music and sound volume, so the two stay equal;
            // activate() relies on this by reading back only the music volume.
            public void onUpdate(Object value) {
                float soundValue = (Float)value;
                volumeValue.text(pctToString(soundValue));
                SoundStore.get().setMusicVolume(soundValue);
                SoundStore.get().setSoundVolume(soundValue);
            }
        });

        // Sound volume on/off
        String[] texts = { "Aus", "An" };
        // Option index 1 ("An") is the state the listener below treats as sound on.
        volumeToggle = ToggleButton.create(texts, Color.gray, 480, 455, 120, 20)
                                   .align(Widget.Align.LEFT)
                                   .font(font)
                                   .state(1)
                                   .hoverColor(Color.white);
        volumeToggle.update(new IUpdateListener() {
            public void onUpdate(Object value) {
                boolean soundOn = ((Integer)value).intValue() == 1;
                // Each setter runs only when its flag differs from the requested one, and both
                // sound and music follow this single toggle.
                if (SoundStore.get().soundsOn() != soundOn) SoundStore.get().setSoundsOn(soundOn);
                 if (SoundStore.get().isMusicOn() != soundOn) SoundStore.get().setMusicOn(soundOn);
            }
        });
        
        // Fullscreen
        String[] fsTexts = { "Zum Vollbildmodus wechseln", "Zum Fenstermodus Wechseln" };
        // The initial state mirrors the current mode: 1 means fullscreen, matching the second
        // text, which offers the switch back to windowed.
        fullscreenToggle = ToggleButton.create(fsTexts, Color.gray, 100, 355, 510, 40)
                                   .align(Widget.Align.LEFT)
                                   .font(font)
                                   .state(container.isFullscreen() ? 1 : 0)
                                   .hoverColor(Color.white);
        fullscreenToggle.update(new IUpdateListener() {
            public void onUpdate(Object value) {
                boolean fullscreen = ((Integer)value).intValue() == 1;
                
                // Nothing happens when the toggle already matches the container's mode.
                if (fullscreen != container.isFullscreen()) { 
                    
                    try {
                        // Leaving fullscreen always uses a fixed 1024x768 window, while entering
                        // fullscreen uses the screen's own width and height. The cast requires the
                        // container to be an AppGameContainer; any other type throws
                        // ClassCastException.
                        if (container.isFullscreen()) {
                            ((AppGameContainer)container).setDisplayMode(1024, 768, false);
                        }
                        else {
                             ((AppGameContainer)container).setDisplayMode(container.getScreenWidth(), container.getScreenHeight(), true);
                        }
                    } catch (SlickException e) {
                        // A failed switch is printed and the toggle shows the mode still in use,
                        // so close() stores that one.
                        e.printStackTrace();
                        fullscreenToggle.state(container.isFullscreen() ? 1 : 0);
                        
                    }
                }
            }
        });
        
        
        
        addWidget(volumeToggle);
        addWidget(volumeSlider);
        addWidget(volumeValue);
        addWidget(fullscreenToggle);
    }

    /**
     * Truncates toward zero rather than rounding: 0.257f gives 25.7, which becomes "25%", and 1f
     * gives "100%".
     */
    public final String pctToString(float value) {
        int pct = (int)(value * 100);
        return new StringBuilder().append(pct).append("%").toString();
    }

    @Override
    public void activate() {
        // Only the music volume is read, which is valid because the slider listener sets sound and
        // music to the same value.
        float soundValue = SoundStore.get().getMusicVolume();
        boolean soundOn = SoundStore.get().soundsOn();

        volumeSlider.value(soundValue);
        volumeValue.text(pctToString(soundValue));
        volumeToggle.state(soundOn ? 1 : 0);
        fullscreenToggle.state(container.isFullscreen() ? 1 : 0);
    }

    @Override
    public void close() {
        // Store volume in settings
        SettingsLoader settingsLoader = SettingsLoader.getInstance();
        settingsLoader.setFloatValue("sound_volume", volumeSlider.getValue());
        // Toggle states are saved as floats, so sound on is stored as 1 and off as 0; fullscreen
        // uses the same scheme.
        settingsLoader.setFloatValue("sound_enabled", volumeToggle.getState());
        settingsLoader.setFloatValue("fullscreen", fullscreenToggle.getState());
        settingsLoader.store();
        super.close();
    }

}
