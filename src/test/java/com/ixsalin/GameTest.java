/*
 * Drives the launched game through Device taps and frames and checks the engine's public state:
 * effect counters, balls, scores, each player's lastActions and the printed log. Each tap costs
 * two frames, one for the finger down and one for the finger up, so ages counted in frames include
 * them. In lastActions BALL records as 2, HIT as 3 and JUMP as 1, as the "23" and "11" checks
 * show.
 */
package com.ixsalin;

import static com.ixsalin.android.Device.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Array;
import com.ixsalin.android.Device;
import com.ixsalin.android.GdxTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The match as the players drive it from AndroidLauncher: buttons, frames, combos, goals. */
@RunWith(GdxTestRunner.class)
public class GameTest {

    Device device;
    GameEngine engine;

    @Before
    public void launch() {
        // Relaunched before every test with the id device-a and online, so each test starts from
        // the match a launch leaves, which the first test pins at 0 - 0.
        device = new Device("device-a", true);
        engine = GameEngine.getInstance();
    }

    /** A goal for player 1: Ball, wait for it to land, Hit; a player tries again when it misses. */
    void scoreForPlayer1() {
        // Stops at the first goal or after five tries, so callers still check the score; one try
        // is 54 + 90 frames plus the two taps' four, 148 frames in all.
        for (int tries = 0; tries < 5 && engine.playerItem1.score == 0; tries++) {
            device.tap(BALL1, ROW);
            device.frames(54);
            device.tap(HIT1, ROW);
            device.frames(90);
        }
    }

    @Test
    public void matchStartsWithSplashPlayersScoreAndMusic() {
        // The splash counter starts above 500 and falls below it within the next test's 150
        // frames.
        assertTrue(engine.splashItemCount > 500);
        assertEquals(0, engine.goalItemCount);
        assertEquals(0, engine.megaItemCount);
        assertNotNull(engine.playerItem1.corps);
        assertNotNull(engine.playerItem2.corps);
        assertEquals("0 - 0\nReplay", engine.scoreReplay.getText().toString());
        // The actor count is pinned at eight, so adding or removing a widget breaks this check.
        assertEquals(8, engine.stage.getActors().size);
        assertTrue(Play.musicPlays());
    }

    @Test
    public void framesAgeBallsAndKeepPlayersUprightOnTheirSides() {
        device.tap(BALL1, ROW);
        // Life is read after the tap, so only the 150 frames that follow count: an owned ball
        // loses exactly one per frame.
        int life = engine.balls.get(0).itemLife;
        device.frames(150);
        assertEquals(life - 150, engine.balls.get(0).itemLife);
        assertEquals(0, engine.playerItem1.corps.body.getAngle(), 0);
        assertTrue(engine.playerItem1.corps.body.getPosition().x < 0);
        assertTrue(engine.playerItem2.corps.body.getPosition().x > 0);
        assertTrue(engine.splashItemCount < 500);
        assertTrue(Play.musicPlays());
    }

    @Test
    public void ballAndHitButtonsActForTheirOwnPlayerMirrored() {
        device.tap(BALL1, ROW);
        device.tap(BALL2, ROW);
        Item ball1 = engine.balls.get(0), ball2 = engine.balls.get(1);
        assertEquals(0, ball1.ownerNumPlayer);
        assertEquals(1, ball2.ownerNumPlayer);
        // Each new ball appears on the inner side of its owner: right of player 1, left of player
        // 2.
        assertTrue(ball1.body.getPosition().x > engine.playerItem1.corps.body.getPosition().x);
        assertTrue(ball2.body.getPosition().x < engine.playerItem2.corps.body.getPosition().x);
        device.tap(HIT1, ROW);
        device.tap(HIT2, ROW);
        // Hit sends each ball toward the other side, faster than 10 in size either way.
        assertTrue(ball1.body.getLinearVelocity().x > 10);
        assertTrue(ball2.body.getLinearVelocity().x < -10);
        assertEquals("23", engine.playerItem1.lastActions);
        assertEquals("23", engine.playerItem2.lastActions);
    }

    @Test
    public void jumpButtonJumpsFromTheGroundAndIsRecordedButRefusedInTheAir() {
        Player player1 = engine.playerItem1;
        while (!player1.canJump())
            device.frames(1);
        device.tap(JUMP1, ROW);
        assertTrue(player1.corps.body.getLinearVelocity().y > 20);
        assertFalse(player1.canJump());
        // The second tap comes while rising; the vertical speed only falls over its two frames, so
        // no second push was given, yet both jumps are recorded.
        float rising = player1.corps.body.getLinearVelocity().y;
        device.tap(JUMP1, ROW);
        assertTrue(player1.corps.body.getLinearVelocity().y < rising);
        assertEquals("11", player1.lastActions);
    }

    @Test
    public void comboFiresMegaAttackOverlayAndClearsTheHistory() {
        // BALL, HIT, HIT, HIT is 2333; firing it prints MEGA attack3, restarts the mega counter
        // above 500 and empties player 2's history.
        device.press(BALL2, HIT2, HIT2, HIT2);
        assertTrue(device.printed.toString().contains("MEGA attack3"));
        assertTrue(engine.megaItemCount > 500);
        assertEquals("", engine.playerItem2.lastActions);
    }

    @Test
    public void longerComboWinsOverTheOneItContains() {
        // 33332333 ends with 2333, the attack3 combo, yet only attack4 may fire; printed keeps
        // every line since launch, so later contains checks also see earlier lines.
        device.press(HIT1, HIT1, HIT1, HIT1, BALL1, HIT1, HIT1, HIT1);
        assertTrue(device.printed.toString().contains("MEGA attack4"));
        assertFalse(device.printed.toString().contains("MEGA attack3"));
        assertEquals("", engine.playerItem1.lastActions);
        // 111111 fires attack2, 23123122 attack1 and 123123123123123 attack5, each pressed after
        // the history was emptied by the combo before it.
        device.press(JUMP1, JUMP1, JUMP1, JUMP1, JUMP1, JUMP1);
        assertTrue(device.printed.toString().contains("MEGA attack2"));
        device.press(BALL1, HIT1, JUMP1, BALL1, HIT1, JUMP1, BALL1, BALL1);
        assertTrue(device.printed.toString().contains("MEGA attack1"));
        device.press(JUMP1, BALL1, HIT1, JUMP1, BALL1, HIT1, JUMP1, BALL1, HIT1, JUMP1, BALL1, HIT1, JUMP1, BALL1, HIT1);
        assertTrue(device.printed.toString().contains("MEGA attack5"));
    }

    @Test
    public void ballKickedOnTheRightLineScoresForPlayer1() {
        scoreForPlayer1();
        assertEquals(1, engine.playerItem1.score);
        assertEquals("1 - 0\nReplay", engine.scoreReplay.getText().toString());
        assertTrue(engine.goalItemCount > 0);
        assertTrue(engine.balls.isEmpty());
    }

    @Test
    public void eachLineScoresForTheOtherSideAndTheBallGoes() {
        // Half the field width in world units; a ball placed one unit inside x = -edge or x = edge
        // scores within two frames.
        float edge = engine.width / engine.scaleRate / 2;
        // The owner is player 1, yet this left line gives the point to player 2: the line decides
        // who scores, not the owner.
        engine.addBall(new Vector2(-edge + 1, 0), 0);
        device.frames(2);
        assertEquals(0, engine.playerItem1.score);
        assertEquals(1, engine.playerItem2.score);
        assertTrue(engine.balls.isEmpty());
        engine.addBall(new Vector2(edge - 1, 0), 1);
        device.frames(2);
        assertEquals(1, engine.playerItem1.score);
        assertEquals("1 - 1\nReplay", engine.scoreReplay.getText().toString());
        assertTrue(engine.balls.isEmpty());
    }

    @Test
    public void aBallFallingBesideTheLineDoesNotScore() {
        // The ball starts 0.1 farther in than the sum of the two fractions of the width, and three
        // frames later it has not scored and is still listed.
        float gap = engine.width / engine.scaleRate / 600 + engine.width / engine.scaleRate / 70 + 0.1f;
        engine.addBall(new Vector2(engine.width / engine.scaleRate / 2 - gap, 0), 0);
        device.frames(3);
        assertEquals(0, engine.playerItem1.score);
        assertEquals(1, engine.balls.size());
    }

    @Test
    public void aBallEndingItsLifeOnTheLineIsDestroyedOnce() {
        // With life 1 the ball runs out in the same frames in which it reaches the line: the point
        // counts once and the world's body list still matches its count.
        engine.addBall(new Vector2(-engine.width / engine.scaleRate / 2 + 1, 0), 0);
        engine.balls.get(0).itemLife = 1;
        device.frames(2);
        assertEquals(1, engine.playerItem2.score);
        Array<Body> bodies = new Array<>();
        engine.world.getBodies(bodies);
        assertEquals(bodies.size, engine.world.getBodyCount());
    }

    @Test
    public void releasedBallsAgeSixTimesFasterAndVanish() {
        device.tap(BALL1, ROW);
        // The second BALL1 tap releases the first ball, whose owner becomes -1, and adds a new
        // owned ball at index 1.
        device.tap(BALL1, ROW);
        Item released = engine.balls.get(0), owned = engine.balls.get(1);
        assertEquals(-1, released.ownerNumPlayer);
        int releasedLife = released.itemLife, ownedLife = owned.itemLife;
        device.frames(10);
        assertEquals(releasedLife - 60, released.itemLife);
        assertEquals(ownedLife - 10, owned.itemLife);
        // Say releasedLife is 600: ten frames leave 540, and 600/6 - 9 = 91 more frames take 546,
        // so the released ball is gone while the owned one has lost only 101.
        device.frames(releasedLife / 6 - 9);
        assertFalse(engine.balls.contains(released));
        assertTrue(engine.balls.contains(owned));
    }

    @Test
    public void wallsRemoveOwnedBallsOnly() {
        // A height at which, within two frames, the owned ball is removed and the unowned one at x
        // = 20 stays.
        float top = engine.height / engine.scaleRate * 0.75f - 1;
        engine.addBall(new Vector2(0, top), 0);
        engine.addBall(new Vector2(20, top), -1);
        Item unowned = engine.balls.get(1);
        device.frames(2);
        assertEquals(1, engine.balls.size());
        assertSame(unowned, engine.balls.get(0));
    }

    @Test
    public void replayStartsANewMatch() {
        scoreForPlayer1();
        // Leaves the history at 23, so the replay is seen to clear it.
        device.press(BALL1, HIT1);
        Player before = engine.playerItem1;
        device.tap(REPLAY, ROW);
        assertNotSame(before, engine.playerItem1);
        assertEquals("", engine.playerItem1.lastActions);
        assertEquals("0 - 0\nReplay", engine.scoreReplay.getText().toString());
        assertTrue(engine.balls.isEmpty());
        assertTrue(engine.splashItemCount > 500);
        // Tracker prints "screen start" for a hit sent under that screen name.
        assertTrue(device.printed.toString().contains("screen start"));
    }

    @Test
    public void soundButtonTurnsMusicAndEffectsOffAndOnAgain() {
        // The sound button near the top centre: one tap stops the music and sets the effects
        // volume to 0, the next restores 0.5.
        device.tap(SOUND_X, SOUND_Y);
        assertFalse(Play.musicPlays());
        assertEquals(0, SoundManager.getInstance().getVolume(), 0);
        device.tap(SOUND_X, SOUND_Y);
        assertTrue(Play.musicPlays());
        assertEquals(0.5f, SoundManager.getInstance().getVolume(), 0);
    }
}
