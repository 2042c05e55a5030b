package com.me.defenderstory3;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * Runs DefenderGame on the headless backend, with the GL and screen stand-ins.
 * Frames are played only when a test asks; every step runs on the game's thread.
 */
class HeadlessGame {

	final DefenderGame game = new DefenderGame();
	final ScreenStandIn screen = new ScreenStandIn();
	private final HeadlessApplication app;

	HeadlessGame() {
		app = new HeadlessApplication(new ApplicationAdapter() {
			@Override
			public void create() {
				Gdx.gl = Gdx.gl20 = GlStandIn.create();
				Gdx.graphics = screen;
				game.create();
			}
		}, new HeadlessApplicationConfiguration());
	}

	/** Runs a step on the game's thread and returns its result. */
	<T> T get(Supplier<T> step) {
		CompletableFuture<T> result = new CompletableFuture<>();
		Gdx.app.postRunnable(() -> {
			try {
				result.complete(step.get());
			} catch (Throwable t) {
				result.completeExceptionally(t);
			}
		});
		try {
			return result.get(120, TimeUnit.SECONDS);
		} catch (Exception e) {
			throw new AssertionError(e.getCause() != null ? e.getCause() : e);
		}
	}

	void run(Runnable step) {
		get(() -> {
			step.run();
			return null;
		});
	}

	/**
	 * Plays frames of the given length until the condition holds; fails after maxSeconds of game time.
	 * Half a second of game time is played per step, so that background loading gets real time too.
	 */
	void playUntil(BooleanSupplier condition, float frameTime, float maxSeconds) {
		for (float played = 0; played <= maxSeconds; played += 0.5f) {
			boolean reached = get(() -> {
				screen.frameTime = frameTime;
				for (float t = 0; t < 0.5f; t += frameTime) {
					if (condition.getAsBoolean()) return true;
					game.render();
				}
				return condition.getAsBoolean();
			});
			if (reached) return;
		}
		throw new AssertionError("not reached in " + maxSeconds + " s of game time");
	}

	void play(float seconds) {
		run(() -> {
			screen.frameTime = 1 / 30f;
			for (float t = 0; t < seconds; t += 1 / 30f) game.render();
		});
	}

	/** Touches the middle of an actor and lifts the finger there, as a player would. */
	void click(Actor actor) {
		run(() -> {
			Stage stage = actor.getStage();
			Vector2 p = stage.stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
			stage.touchDown((int) p.x, (int) p.y, 0, 0);
			stage.touchUp((int) p.x, (int) p.y, 0, 0);
		});
	}

	/** The image button in the group that shows the region when up. */
	static ImageButton button(Group group, TextureRegion region) {
		for (Actor a : group.getChildren()) {
			if (a instanceof ImageButton && ((ImageButton) a).getStyle().imageUp instanceof TextureRegionDrawable
					&& ((TextureRegionDrawable) ((ImageButton) a).getStyle().imageUp).getRegion() == region) return (ImageButton) a;
			if (a instanceof Group && button((Group) a, region) != null) return button((Group) a, region);
		}
		return null;
	}

	void exit() {
		app.exit();
	}
}
