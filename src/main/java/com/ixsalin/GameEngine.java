/*
 * Runs a two-player ball game on libGDX and Box2D. init first releases anything a previous init
 * created, then builds a Box2D world, a camera scaled down from screen pixels by scaleRate, static
 * walls, goal markers and lines, two players, and a Stage of touch buttons. Each update steps the
 * world, updates both players, advances the balls and destroys those queued for removal, then
 * scans the contact list: a goal-line contact with no player part scores for the opposite player,
 * and a wall contact queues the ball for removal. draw paints everything in one SpriteBatch pass,
 * ending with fading overlays driven by frame countdowns, and setCore must run before draw or
 * replay.
 */
package com.ixsalin;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ixsalin.utils.TextWriter;

import java.util.ArrayList;

public class GameEngine {

    /**
     * Created eagerly when the class loads, so getInstance never returns null; the public
     * constructor still allows separate engines with their own state.
     */
    private static GameEngine INSTANCE = new GameEngine();
    public ShapeRenderer shapeRenderer;
    public SpriteBatch batch;
    public OrthographicCamera cameraGame;
    public float width, height;
    public Player playerItem1;
    public Player playerItem2;
    public World world;
    public boolean debug = false;
    private Box2DDebugRenderer debugRenderer;
    //gravity
    private Vector2 gravity = new Vector2(0, -6f);
    public boolean isInit=false;
    /**
     * Screen pixels per world unit. The camera viewport is the screen size divided by this, so a
     * 1920x1080 screen gives a world view of about 355.6 x 200 units centred on the origin, and
     * most item sizes and positions below are fractions of those two numbers.
     */
    public float scaleRate=5.4f;
    // arraylist of item from box2d
    public ArrayList<Item> balls = null,ballsToRemove;
    private Item but1Item;
    private Item but2Item;
    private Item but1LineItem;
    private Item but2LineItem;
    private Item boundaryTopItem;
    private Item boundaryBottomItem;
    private Item boundaryLeftItem;
    private Item boundaryRightItem;
    private Item backgroundItem;
    private Item groundItem;
    private Item goalItem=null;
    private Item megaItem=null;
    /**
     * Frames left for the goal overlay; drawGoal draws only while this is above zero and divides
     * it by goalItemCountOrigine to get opacity and scale.
     */
    public int goalItemCount=600;
    public int goalItemCountOrigine=600;
    public int megaItemCount=600;
    public int megaItemCountOrigine=600;
    /**
     * Selects the longer 100-frame hold in drawSplash; drawSplash clears it once the first splash
     * countdown reaches zero, so any later splash uses the 45-frame hold.
     */
    public boolean startSplash=true;
    private Item splashItem=null;
    public int splashItemCount=600;
    public int splashItemCountOrigine=600;
    
    private FPSlogger fps;
    
    // gamehub for interacting widget
    public Ixsalin ixsalin=null;

    public static GameEngine getInstance() {
        return INSTANCE;
    }

    /**
     * Constructor
     */
    public GameEngine() {
    }
    
    
    /** Clean gameengine resources */
    public void dispose(){
    	// boundaries
    	if(boundaryTopItem!=null)
    		boundaryTopItem.dispose();
    	boundaryTopItem=null;
    	if(boundaryBottomItem!=null)
    		boundaryBottomItem.dispose();
    	boundaryBottomItem=null;
    	if(boundaryLeftItem!=null)
    		boundaryLeftItem.dispose();
    	boundaryLeftItem=null;
    	if(boundaryRightItem!=null)
    		boundaryRightItem.dispose();
    	boundaryRightItem=null;
    	// goal box
    	if(goalItem!=null)
    		goalItem.dispose();
    	goalItem=null;
    	// mega box
    	if(megaItem!=null)
    		megaItem.dispose();
    	megaItem=null;
    	// splash
    	if(splashItem!=null)
    		splashItem.dispose();
    	splashItem=null;
    	
    	
    	
    	//players
    	if(playerItem1!=null)
    		playerItem1.dispose();
    	playerItem1=null;
    	if(playerItem2!=null)
    		playerItem2.dispose();
    	playerItem2=null;
    	//buts and lines
    	if(but1Item!=null)
    		but1Item.dispose();
    	but1Item=null;
    	if(but2Item!=null)
    		but2Item.dispose();
    	but2Item=null;
    	if(but1LineItem!=null)
    		but1LineItem.dispose();
    	but1LineItem=null;
    	if(but2LineItem!=null)
    		but2LineItem.dispose();
    	but2LineItem=null;
    	//framework
        if(batch!=null)
        	batch.dispose();
        batch=null;
        if(shapeRenderer!=null)
        	shapeRenderer.dispose();
        shapeRenderer=null;
        //world
        if(world!=null)
        	world.dispose();
        world=null;
    	//balls
    	if(balls!=null)
    		for(Item i:balls )
    			i.dispose();
		// stage
		if(stage!=null)
			stage.dispose();
		stage=null;
    }


    /** initialization of the gameengine */
    public void init() {
          // get the screen resolution
          width=Gdx.graphics.getWidth();
          height=Gdx.graphics.getHeight();
          
          // fps msg
          
          fps = new FPSlogger();
          
          // Runs after width and height are read but before anything is rebuilt, so a second init
          // from replay releases the old items, batch, world and stage before new ones replace
          // them; on the first call every field is still null and nothing is released.
          dispose();
          //create framework
          batch = new SpriteBatch();
          //create text writer
          TextWriter.getInstance().init();
          //create world of box2d with the gravity
          world = new World(gravity, false);
        //create game camera
          cameraGame = new OrthographicCamera(width/scaleRate, height/scaleRate);

          // create the game items
          initSplash();
          initBackground();
          initGround();
          initButs();
          initBalls();
          // Players start at x = ±0.4 of the world width, about ±142 units on a 355.6-unit-wide
          // view, player 1 on the left with number 0 and player 2 on the right with number 1.
          initPlayers();
          initControl();
          // The walls sit outside the visible area: top and bottom at ±0.75 of the world height,
          // past the ±0.5 edge of the view, and left and right at ±1 world width, twice as far out
          // as the screen edges.
          initBoundary();
          initGoal();
          // initGoal and initMega reset their countdowns to full; zeroing them straight after
          // keeps both overlays hidden at start, while the splash keeps its full count and shows.
          this.goalItemCount=0;
          initMega();
          this.megaItemCount=0;
          
          // Set last so update and draw, which return early while it is false, only start once
          // every item, the stage and the world exist.
          this.isInit=true;
          SoundManager.getInstance().playSound("cheering");
          SoundManager.getInstance().playMusic("music");
          
    }
    //===== creation control press
    protected TextButton btnHitP1,btnBallP1,btnJumpP1;
    protected TextButton btnHitP2,btnBallP2,btnJumpP2;
    protected TextButton scoreReplay;
    protected TextButton btnSound;

    protected Stage stage;
    protected Window window;
    
    /**
     * init controller
     */
    public void initControl(){
    	//stage
        stage = new Stage();
        // Replaces whatever input processor was set before, so after each init only the new stage
        // receives touches.
        Gdx.input.setInputProcessor(stage);
        
        //box
        TextureRegion boxTexture = new TextureRegion(
        TextureManager.getInstance().getTexture("box",0,0).texture);
        TextureRegion buttonUpTexture = new TextureRegion(
        TextureManager.getInstance().getTexture("btn1",0,0).texture);

        TextureRegion buttonDownTexture = new TextureRegion(
        TextureManager.getInstance().getTexture("btn0",0,0).texture);
       
        // button text font
        BitmapFont buttonFont = TextWriter.getInstance().font;


        // sound button style
        TextButton.TextButtonStyle soundButtonStyle = new TextButton.TextButtonStyle();
        soundButtonStyle.up = new TextureRegionDrawable(buttonUpTexture);
        soundButtonStyle.down = new TextureRegionDrawable(buttonDownTexture);
        soundButtonStyle.over = new TextureRegionDrawable(buttonDownTexture);
        soundButtonStyle.font = buttonFont;

        //button for player 1
        //---bottom of the screen
        TextButton.TextButtonStyle jumpButtonStyle = new TextButton.TextButtonStyle();
        jumpButtonStyle.up = new TextureRegionDrawable(buttonUpTexture);
        jumpButtonStyle.down = new TextureRegionDrawable(buttonDownTexture);
        jumpButtonStyle.over = new TextureRegionDrawable(buttonDownTexture);
        jumpButtonStyle.font = buttonFont;
        jumpButtonStyle.fontColor=Color.BLACK;

        TextButton.TextButtonStyle ballButtonStyle = new TextButton.TextButtonStyle();
        ballButtonStyle.up = new TextureRegionDrawable(buttonUpTexture);
        ballButtonStyle.down = new TextureRegionDrawable(buttonDownTexture);
        ballButtonStyle.over = new TextureRegionDrawable(buttonDownTexture);
        ballButtonStyle.font = buttonFont;
        ballButtonStyle.fontColor=Color.BLACK;

        TextButton.TextButtonStyle hitButtonStyle = new TextButton.TextButtonStyle();
        hitButtonStyle.up = new TextureRegionDrawable(buttonUpTexture);
        hitButtonStyle.down = new TextureRegionDrawable(buttonDownTexture);
        hitButtonStyle.over = new TextureRegionDrawable(buttonDownTexture);
        hitButtonStyle.font = buttonFont;
        hitButtonStyle.fontColor=Color.BLACK;

        TextButton.TextButtonStyle scoreReplayStyle = new TextButton.TextButtonStyle();
        scoreReplayStyle.up = new TextureRegionDrawable(buttonUpTexture);
        scoreReplayStyle.down = new TextureRegionDrawable(buttonDownTexture);
        scoreReplayStyle.over = new TextureRegionDrawable(buttonDownTexture);
        scoreReplayStyle.font = buttonFont;
        scoreReplayStyle.fontColor=Color.BLACK;
        
        

        
        btnHitP1 = new TextButton("Hit", hitButtonStyle);
        // Buttons are one world-height unit in pixels square with a margin of a seventh of that;
        // for a 1080-pixel-high screen each button is 200 pixels with a 28.6-pixel margin, so Hit
        // sits at x 28.6 and y 28.6.
        btnHitP1.setPosition(height/scaleRate/7, height/scaleRate/7  );
        btnHitP1.setSize(height/scaleRate, height/scaleRate);
        btnHitP1.addListener(new EventListener() {
			
			@Override
			public boolean handle(Event event) {
				// The event's string form is its input type, so this matches only touch-down
				// events and the action fires once per press, not again on touch up, enter or
				// exit.
				if ("touchDown".equals(event + ""))
                {
					playerItem1.callBtnHit();
                }
				// Returning false leaves the event unhandled, so the button's own press and
				// release tracking still runs.
				return false;
			}
		} );
        stage.addActor(btnHitP1);

        btnBallP1 = new TextButton("Ball", ballButtonStyle);
        // One button width plus two margins to the right of Hit: 200 + 57.1 = 257.1 pixels on a
        // 1080-pixel-high screen, leaving one margin between neighbours; Jump below adds another
        // width and margin for 485.7.
        btnBallP1.setPosition(height/scaleRate+height/scaleRate/7*2, height/scaleRate/7  );
        btnBallP1.setSize(height/scaleRate, height/scaleRate);
        btnBallP1.addListener(new EventListener() {
			
			@Override
			public boolean handle(Event event) {
				if ("touchDown".equals(event + ""))
                {
					playerItem1.callBtnBall();
                }
				return false;
			}
		} );
        stage.addActor(btnBallP1);
        
        btnJumpP1 = new TextButton("Jump", jumpButtonStyle);
        btnJumpP1.setPosition(height/scaleRate+height/scaleRate+height/scaleRate/7*3, height/scaleRate/7  );
        btnJumpP1.setSize(height/scaleRate, height/scaleRate);
        btnJumpP1.addListener(new EventListener() {
			
			@Override
			public boolean handle(Event event) {
				if ("touchDown".equals(event + ""))
                {
					playerItem1.callBtnJump();
                }
				return false;
			}
		} );
        stage.addActor(btnJumpP1);
        //button for player 2
        //---bottom of the screen
        
        btnHitP2 = new TextButton("Hit", hitButtonStyle);
        // Player 2's buttons mirror player 1's from the right edge: on a 1920-wide screen Hit is
        // at 1920 - 28.6 - 200 = 1691.4, with Ball and Jump stepping further left by one width and
        // one margin each.
        btnHitP2.setPosition(width-height/scaleRate/7-height/scaleRate, height/scaleRate/7  );
        btnHitP2.setSize(height/scaleRate, height/scaleRate);
        btnHitP2.addListener(new EventListener() {
			
			@Override
			public boolean handle(Event event) {
				if ("touchDown".equals(event + ""))
                {
					playerItem2.callBtnHit();
                }
				return false;
			}
		} );
        stage.addActor(btnHitP2);

        btnBallP2 = new TextButton("Ball", ballButtonStyle);
        btnBallP2.setPosition(width-height/scaleRate/7*2-height/scaleRate-height/scaleRate, height/scaleRate/7  );
        btnBallP2.setSize(height/scaleRate, height/scaleRate);
        btnBallP2.addListener(new EventListener() {
			
			@Override
			public boolean handle(Event event) {
				if ("touchDown".equals(event + ""))
                {
					playerItem2.callBtnBall();
                }
				return false;
			}
		} );
        stage.addActor(btnBallP2);
        
        btnJumpP2 = new TextButton("Jump", jumpButtonStyle);
        btnJumpP2.setPosition(width-height/scaleRate/7*3-height/scaleRate-height/scaleRate-height/scaleRate, height/scaleRate/7  );
        btnJumpP2.setSize(height/scaleRate, height/scaleRate);
        btnJumpP2.addListener(new EventListener() {
			
			@Override
			public boolean handle(Event event) {
				if ("touchDown".equals(event + ""))
                {
					playerItem2.callBtnJump();
                }
				return false;
			}
		} );
        stage.addActor(btnJumpP2);
        
        //scorereplay
        //---bottom center of the screen
        scoreReplay = new TextButton("0 - 0"+"\n"+"Replay", scoreReplayStyle);
        // Centred horizontally by subtracting half its width from the screen middle, on the same
        // bottom row as the player buttons; its label is rewritten by checkBut after each goal.
        scoreReplay.setPosition(width/2-height/scaleRate/2, height/scaleRate/7  );
        scoreReplay.setSize(height/scaleRate, height/scaleRate);
        scoreReplay.addListener(new EventListener() {
			
			@Override
			public boolean handle(Event event) {
				if ("touchDown".equals(event + ""))
                {
					// replay calls init, which rebuilds the stage and these buttons, so the score
					// label starts again at 0 - 0.
					replay();
                }
				return false;
			}
		} );
        stage.addActor(scoreReplay);
        
        //sound on and off
        //---top center of the screen
        btnSound = new TextButton("O|I Sound", soundButtonStyle);
        // y is the screen height minus the button height, so its top edge meets the top of the
        // screen; at 1080 pixels it is 260 by 80 pixels at y 1000.
        btnSound.setPosition(width/2-height/scaleRate/2, height-height/scaleRate*0.4f  );
        btnSound.setSize(height/scaleRate*1.3f, height/scaleRate*0.4f);
        btnSound.addListener(new EventListener() {
			
			@Override
			public boolean handle(Event event) {
				if ("touchDown".equals(event + ""))
                {
					SoundManager.getInstance().toggleSound();
                }
				return false;
			}
		} );
        stage.addActor(btnSound);
       

    }
    /**
     * show interstitial and replay the game
     */
    public void replay(){
    	// ixsalin is read without a null check, so setCore must have run first; the interstitial
    	// shows only when a resolver exists and the interstitial is flagged as loaded, while the
    	// start screen is reported whenever a resolver exists.
    	if(ixsalin.actionResolver!=null && ixsalin.isInterstitialScreenLoaded)
   			ixsalin.actionResolver.showPub();
        if(ixsalin.actionResolver!=null)
        	ixsalin.actionResolver.addGoogleAScreen("start");
    	// Rebuilding through init disposes the world, items and stage and builds new ones, which
    	// also resets the scores held by the new players.
    	init();
    }
    
    /** Draw the controller*/
    public void drawControl(){
    	 // stage stays null until initControl runs, so drawing the controls before init draws
    	 // nothing.
    	 if(stage!=null)
    		 stage.draw();
    }
    
    
    /** Remove the players */
    public void removePlayers(){
    	 if(playerItem1!=null)
    		 playerItem1.remove();
    	 if(playerItem2!=null)
    		 playerItem2.remove();
    }

    /**
     * init item in boundary
     */
    public void initBoundary() {
        // create the wall on the top
    	boundaryTopItem = new Item(
                new Vector2(width/scaleRate*2, height/scaleRate/300), //size
                new Vector2(0f, height/scaleRate/2+height/scaleRate/4), //position
                "box", //box image
                false, //dynamic
                true, //fixed rotation
                .1f, //density
                .1f, //friction
                -1, //userdata
                1.0f //warming coefficient (rebond)
        );
        // create the wall on the bottom
    	boundaryBottomItem = new Item(
                new Vector2(width/scaleRate*2, height/scaleRate/300), //size
                new Vector2(0f, -height/scaleRate/2-height/scaleRate/4), //position
                "box", //box image
                false, //dynamic
                true, //fixed rotation
                .1f, //density
                .1f, //friction
                -1, //userdata
                1.0f //warming coefficient (rebond)
        );
    	// create the wall on the left
    	boundaryLeftItem = new Item(
                new Vector2(width/scaleRate/300, height/scaleRate*2), //size
                new Vector2(-width/scaleRate, 0f), //position
                "box", //box image
                false, //dynamic
                true, //fixed rotation
                .1f, //density
                .1f, //friction
                -1, //userdata
                1.0f //warming coefficient (rebond)
        );
    	// create the wall on the right
    	boundaryRightItem = new Item(
                new Vector2(width/scaleRate/300, height/scaleRate*2), //size
                new Vector2(width/scaleRate, 0f), //position
                "box", //box image
                false, //dynamic
                true, //fixed rotation
                .1f, //density
                .1f, //friction
                -1, //userdata
                1.0f //warming coefficient (rebond)
        );
    }
    
    /** Init mega text*/
    public void initMega() {
    	// mega
    	if(megaItem!=null)
    		megaItem.dispose();
    	megaItem=null;
    	// Restores the full countdown so drawMega shows the mega overlay from full opacity and
    	// scale.
    	this.megaItemCount=this.megaItemCountOrigine;
    	megaItem = new Item(
                new Vector2(width/scaleRate, height/scaleRate), //size
                new Vector2(0f, 0f), //position
                "mega", //box image
                true, //dynamic
                true, //fixed rotation
                .2f, //density
                .2f, //friction
                -1, //userdata
                1.0f //warming coefficient (rebond)
        );
    	// An inactive body takes no part in simulation or collisions, so this full-screen image is
    	// only drawn and never pushes balls or players.
    	megaItem.body.setActive(false);
    }
    
    /** goal image*/
    public void initGoal() {
    	// goal
    	if(goalItem!=null)
    		goalItem.dispose();
    	goalItem=null;
    	// Resetting the count makes drawGoal start a fresh fade on the next frames; checkBut calls
    	// this on every goal, restarting the overlay even if one is still fading.
    	this.goalItemCount=this.splashItemCountOrigine;
    	goalItem = new Item(
                new Vector2(width/scaleRate, height/scaleRate), //size
                new Vector2(0f, 0f), //position
                "goal", //box image
                true, //dynamic
                true, //fixed rotation
                .2f, //density
                .2f, //friction
                -1, //userdata
                1.0f //warming coefficient (rebond)
        );
    	// Inactive like the other overlays so the goal image has no physics effect.
    	goalItem.body.setActive(false);
    }
    /** splash image*/
    public void initSplash() {
    	// splash
    	if(splashItem!=null)
    		splashItem.dispose();
    	splashItem=null;
    	// Full count means the splash starts fully opaque at full scale and fades in drawSplash.
    	this.splashItemCount=this.splashItemCountOrigine;
    	splashItem = new Item(
                new Vector2(width/scaleRate, height/scaleRate), //size
                new Vector2(0f, 0f), //position
                "splash", //box image
                true, //dynamic
                true, //fixed rotation
                .2f, //density
                .2f, //friction
                -1, //userdata
                1.0f //warming coefficient (rebond)
        );
    	// Inactive so the splash image never collides with anything while it fades.
    	splashItem.body.setActive(false);
    }
    /** init background image */
    public void initBackground() {
    	// Drawn first in draw so everything else paints over it; it fills the world view at the
    	// origin.
    	backgroundItem = new Item(
                new Vector2(width/scaleRate, height/scaleRate), //size
                new Vector2(0f, 0f), //position
                "back1", //box image
                true, //dynamic
                true, //fixed rotation
                .2f, //density
                .2f, //friction
                -1, //userdata
                1.0f //warming coefficient (rebond)
        );
    	// Inactive so the background never collides with the players or balls.
    	backgroundItem.body.setActive(false);
    }
    /** init ground image*/
    public void initGround() {
    	// Centre at -0.375 of the world height with a height of a quarter; on a 200-unit-high view
    	// that is y = -75 with a height of 50 units, in the lower part of the view.
    	groundItem = new Item(
                new Vector2(width/scaleRate, height/scaleRate/4), //size
                new Vector2(0f, -height*0.75f/scaleRate/2), //position
                "", //box image
                false, //dynamic
                true, //fixed rotation
                .2f, //density
                .2f, //friction
                -1, //userdata
                1.0f //warming coefficient (rebond)
        );
    }
    
    // -----------------------------------------------------------------------------
    // Create new ball
    //------------------------------------------------------------------------------
    /** init ball array*/
    public void initBalls() {

    	// Both lists are replaced on every init, so balls from an earlier game are no longer
    	// referenced after replay.
    	balls = new ArrayList<Item>();
    	ballsToRemove = new ArrayList<Item>();
    }
    /**
     *  Create new ball in the box2d world with the playerNum link
     */
    public void addBall(Vector2 position, int ownerNumPlayer) {
        // Ball size is a 35th of the world width, about 10.2 units on a 355.6-wide view; the owner
        // number goes in as userdata, and checkBoundary skips bodies whose user data is -1.
        balls.add(new Item(
                new Vector2(width/scaleRate/35, width/scaleRate/35), //size
                position, //position
                "ball1", //image
                true, //dynamic
                false, //fixed rotation
                .8f, //density
                .8f, //friction
                ownerNumPlayer, //userdata
                0.1f //warming coefficient (rebond)
        ));
    }
    
    /**
     * Draw the balls in the world
     */
    public void drawBalls() {
        for (Item ball : balls) {
        	// Casting both values makes this a float ratio of life left, from 1 for a fresh ball
        	// down to 0.
        	float lifeLeft=(float)ball.itemLife/(float)ball.itemLifeOrigin;
        	// Works out to the ratio squared times 100; Color clamps alpha to 1, so a ball stays
        	// opaque until its ratio falls below 0.1, then fades quickly: a ratio of 0.05 gives
        	// 0.25.
        	float alpha=lifeLeft*100*(lifeLeft*100)/100;
        	 ball.texture.sprite.setColor(new Color(1f, 1f, 1f, alpha));
            ball.draw();
        }
    }
    
    /** Remove all balls owned by a player */
    public void removeAllBall(int numPlayer) {
        // Only queues matches; the balls stay in the world until the next updateBalls call.
        for (Item ball : balls) {
            if(ball.ownerNumPlayer==numPlayer)
            	ballsToRemove.add(ball);
        }
    }
    
    /** Remove the ball attached to the given body */
    public void removeBall(int numPlayer, Body body) {
        for (Item ball : balls) {
            // Matches by body alone, whatever the player number, so a body that is not a ball
            // finds no match and nothing is queued.
            if(ball.body.equals(body))
            	ballsToRemove.add(ball);
        }
    }
    
    /** Detach all balls of a player from their owner */
     public void releaseAllBalls(int numPlayer) {
         for (Item ball : balls) {
             // Owner -1 means the ball no longer counts for playerHaveBall or removeAllBall, and
             // checkBoundary no longer removes it when it touches a wall.
             if(ball.ownerNumPlayer==numPlayer)
             	ball.ownerNumPlayer=-1;
         }
     }
    
    /** Update all balls*/
    public void updateBalls() {
        // First pass only collects balls whose updateBall reports true, because removing from
        // balls inside this loop would break the iteration.
        for (Item ball : balls) {
        	if(ball.updateBall())
        		ballsToRemove.add(ball);
        }
        for (Item ball : ballsToRemove) {
        	// A ball queued twice was already destroyed the first time.
        	if(!balls.contains(ball))
        		continue;
        	// Runs after world.step in update, not while the world is stepping, and before
        	// checkBut walks the contact list, so no contact of a destroyed body is read.
        	world.destroyBody(ball.body);
        	balls.remove(ball);
        }
        // Emptied each call so the queue only holds balls marked since the last update.
        ballsToRemove.clear();
    }
    
    /** check if a player has a ball*/
    public boolean playerHaveBall(int numPlayer) {
        // Returns at the first ball owned by the player, so an empty balls list gives false.
        for (Item ball : balls) {
        	if(ball.ownerNumPlayer==numPlayer)
        		return true;
        }
        return false;
    }
    
    /** init the players*/
    public void initPlayers() {
        //player 1
    	playerItem1=new Player(
                new Vector2(0, 0), //size
	            new Vector2(-width*0.8f/scaleRate/2, 0), //position
	            "", //image
	            false, //dynamic
	            false, //fixed rotation
	            0, //density
	            0, //friction
	            0 //playernum player 1
	    );
        //player 2
    	playerItem2=new Player(
	            new Vector2(0, 0), //size
		        new Vector2(width*0.8f/scaleRate/2, 0), //position
		        "", //image
		        false, //dynamic
		        false, //fixed rotation
		        0, //density
		        0, //friction
		        1 //playernum player 2
        );
    }
    
  
    /**
     * init buts
     */
    public void initButs() {
        // Goal marker 1 sits at x = -0.45 of the world width and y = a quarter of the world
        // height; marker 2 mirrors it on the right.
        but1Item = new Item(
                new Vector2(width/scaleRate/70, width/scaleRate/70), //size
                new Vector2(-width*0.9f/scaleRate/2, height/scaleRate/4), //position
                "", //image
                false, //dynamic
                true, //fixed rotation
                .1f, //density
                .1f, //friction
                -1, //userdata
                1.0f //warming coefficient (rebond)
        );
        but2Item = new Item(
                new Vector2(width/scaleRate/70, width/scaleRate/70), //size
                new Vector2(width*0.9f/scaleRate/2, height/scaleRate/4), //position
                "", //image
                false, //dynamic
                true, //fixed rotation
                .1f, //density
                .1f, //friction
                -1, //userdata
                1.0f //warming coefficient (rebond)
        );
        but1LineItem = new Item(
                new Vector2(width/scaleRate/300, height/scaleRate/2), //size
                new Vector2(-width/scaleRate/2, (height/scaleRate/4)-height/scaleRate/4), //position
                "", //image
                false, //dynamic
                true, //fixed rotation
                .1f, //density
                .1f, //friction
                -1, //userdata
                1.0f //warming coefficient (rebond)
        );
        but2LineItem = new Item(
                new Vector2(width/scaleRate/300, height/scaleRate/2), //size
                new Vector2(width/scaleRate/2, (height/scaleRate/4)-height/scaleRate/4), //position
                "", //image
                false, //dynamic
                true, //fixed rotation
                .1f, //density
                .1f, //friction
                -1, //userdata
                1.0f //warming coefficient (rebond)
        );
    }

  
    // ---------------------------------------------------------------------------------
    // Verif collision
    // ---------------------------------------------------------------------------------
    /**
	 * Check collision between buts
	 */
    public void checkBut() {
    	// The contact list can hold the same ball-line contact on several frames, but a scored
    	// ball is destroyed by updateBalls before the next checkBut, so each ball scores once.
    	for (Contact contact : world.getContactList()) 
    	{
    		 // The list also holds fixtures whose bounding boxes only overlap; they do not touch.
    		 if (!contact.isTouching())
    			 continue;
    		 // Any contact involving one of the ten player part fixtures is skipped, so a player
    		 // touching a goal line or wall never scores or removes anything; only other bodies,
    		 // such as balls, count.
    		 if (contact.getFixtureB().equals(playerItem1.arm.fixture)||contact.getFixtureB().equals(playerItem1.corps.fixture)||contact.getFixtureB().equals(playerItem1.leg1.fixture)||contact.getFixtureB().equals(playerItem1.leg2.fixture)||contact.getFixtureB().equals(playerItem1.head.fixture)||contact.getFixtureB().equals(playerItem2.arm.fixture)||contact.getFixtureB().equals(playerItem2.corps.fixture)||contact.getFixtureB().equals(playerItem2.leg1.fixture)||contact.getFixtureB().equals(playerItem2.leg2.fixture)||contact.getFixtureB().equals(playerItem2.head.fixture)||
    			contact.getFixtureA().equals(playerItem1.arm.fixture)||contact.getFixtureA().equals(playerItem1.corps.fixture)||contact.getFixtureA().equals(playerItem1.leg1.fixture)||contact.getFixtureA().equals(playerItem1.leg2.fixture)||contact.getFixtureA().equals(playerItem1.head.fixture)||contact.getFixtureA().equals(playerItem2.arm.fixture)||contact.getFixtureA().equals(playerItem2.corps.fixture)||contact.getFixtureA().equals(playerItem2.leg1.fixture)||contact.getFixtureA().equals(playerItem2.leg2.fixture)||contact.getFixtureA().equals(playerItem2.head.fixture) ) {
    	            continue;
    	    } 
    		 
    		// The left line belongs to player 1, so a contact there adds a point to player 2.
    		if (contact.getFixtureA().equals(but1LineItem.fixture)||contact.getFixtureB().equals(but1LineItem.fixture) ) {
    			playerItem2.score++;
    			// Restarts the goal overlay fade and then refreshes the score label in the order
    			// player 1 - player 2.
    			initGoal();
    			SoundManager.getInstance().playSound("yeah");
				scoreReplay.setText(playerItem1.score + " - " + playerItem2.score+"\nReplay");
				// Whichever fixture is not the line is the scoring body; its user data is cast to
				// int and the body is queued through removeBall.
				if(contact.getFixtureA().equals(but1LineItem.fixture))
					removeBall((int) contact.getFixtureB().getBody().getUserData(),contact.getFixtureB().getBody() );
				else
					removeBall((int) contact.getFixtureA().getBody().getUserData(),contact.getFixtureA().getBody() );
			}
    		// The right line belongs to player 2, so a contact there scores for player 1.
    		if (contact.getFixtureA().equals(but2LineItem.fixture)||contact.getFixtureB().equals(but2LineItem.fixture) ) {
    			playerItem1.score++;
    			initGoal();
    			SoundManager.getInstance().playSound("yeah");
				scoreReplay.setText(playerItem1.score + " - " + playerItem2.score+"\nReplay");
				if(contact.getFixtureA().equals(but2LineItem.fixture))
					removeBall((int) contact.getFixtureB().getBody().getUserData(),contact.getFixtureB().getBody() );
				else
					removeBall((int) contact.getFixtureA().getBody().getUserData(),contact.getFixtureA().getBody() );
			}
    		// Called for every touching contact, including goal-line ones, so the same contact can
    		// be checked against the walls too; removeBall only queues, so a double match still
    		// destroys the body once.
    		checkBoundary(contact);
    	}
    }
    /**
     * check the boundary intersection
     *
     * @param contact contact whose ball is destroyed when it touches a boundary
     */
    public void checkBoundary(Contact contact) {
        int numPlayer;
        Body body;
        // For each wall the other fixture's body is the candidate ball: if the wall is fixture A
        // the body comes from B, otherwise from A.
        if (contact.getFixtureA().equals(boundaryTopItem.fixture)||contact.getFixtureB().equals(boundaryTopItem.fixture)) {
            if(contact.getFixtureA().equals(boundaryTopItem.fixture)){
        		numPlayer = (int) contact.getFixtureB().getBody().getUserData();
        		body=contact.getFixtureB().getBody();
        	}
        	else
        	{
        		numPlayer = (int) contact.getFixtureA().getBody().getUserData();
        		body=contact.getFixtureA().getBody();
        	}
            // -1 marks bodies with no owner, such as the walls and lines built with -1 userdata or
            // balls released by releaseAllBalls, and those are left alone.
            if (numPlayer != -1) {
                removeBall(numPlayer,body);
            }
        }
        if (contact.getFixtureA().equals(boundaryLeftItem.fixture)||contact.getFixtureB().equals(boundaryLeftItem.fixture)) {
        	if(contact.getFixtureA().equals(boundaryLeftItem.fixture)){
        		numPlayer = (int) contact.getFixtureB().getBody().getUserData();
        		body=contact.getFixtureB().getBody();
        	}
        	else
        	{
        		numPlayer = (int) contact.getFixtureA().getBody().getUserData();
        		body=contact.getFixtureA().getBody();
        	}
            if (numPlayer != -1) {
                removeBall(numPlayer,body);
            }
        }
        if (contact.getFixtureA().equals(boundaryRightItem.fixture)||contact.getFixtureB().equals(boundaryRightItem.fixture)) {
        	if(contact.getFixtureA().equals(boundaryRightItem.fixture)){
        		numPlayer = (int) contact.getFixtureB().getBody().getUserData();
        		body=contact.getFixtureB().getBody();
        	}
        	else
        	{
        		numPlayer = (int) contact.getFixtureA().getBody().getUserData();
        		body=contact.getFixtureA().getBody();
        	}
            if (numPlayer != -1) {
                removeBall(numPlayer,body);
            }
        }
        if (contact.getFixtureA().equals(boundaryBottomItem.fixture)||contact.getFixtureB().equals(boundaryBottomItem.fixture)) {
        	if(contact.getFixtureA().equals(boundaryBottomItem.fixture)){
        		numPlayer = (int) contact.getFixtureB().getBody().getUserData();
        		body=contact.getFixtureB().getBody();
        	}
        	else
        	{
        		numPlayer = (int) contact.getFixtureA().getBody().getUserData();
        		body=contact.getFixtureA().getBody();
        	}
            if (numPlayer != -1) {
                removeBall(numPlayer,body);
            }
        }
    }
    //------------------------------------------------------------------------------------------------
    // UPDATE
    //------------------------------------------------------------------------------------------------
     /**
     * Update the player and the ball
     */
    public void update() {
    	// Does nothing before the first init completes.
    	if(!isInit) return;
        fps.log();
        if (world != null) {
            // Each call advances a fixed 0.05 seconds with 5 velocity and 5 position iterations
            // whatever the real frame time, so if update runs 60 times a second the world moves at
            // three times real speed.
            world.step(1/20f, 5, 5);
            cameraGame.zoom = 1;
            cameraGame.update();
            playerItem1.update();
            playerItem2.update();
            // Order matters: balls queued by the previous frame's checkBut are destroyed here,
            // after this step but before this frame's checkBut, so their contacts are gone and
            // cannot score again.
            updateBalls();
            checkBut();
        }
    }
    
    public void drawSplash(){
    
    	// The splash shows while the count is positive; once it reaches zero or below, the else
    	// branch turns startSplash off for good.
    	if(splashItemCount>0){
    		// Opacity and scale both follow the fraction of the count left, so the image fades and
    		// shrinks together, 300 of 600 giving half opacity at half size.
    		float opacity=(float)splashItemCount/(float)splashItemCountOrigine;
    		splashItem.texture.sprite.setColor(new Color(1f, 1f, 1f, opacity));
    		splashItem.texture.sprite.setScale(opacity);
    		splashItem.draw();
    		float delta=45;
    		if(startSplash)
    		delta=100;
    		// The first delta frames drop by 1, then by 15: with 600 and delta 100 the count goes
    		// 600 to 500 over 100 frames, then 485, 470 and so on, ending below zero about 34
    		// frames later; with delta 45 the slow part lasts 45 frames.
    		if(splashItemCount+delta>splashItemCountOrigine)
    			splashItemCount--;
    		else 
    			splashItemCount-=15;
    	}
    	else
    		startSplash=false;
    }
    public void drawGoal(){
    	// Same fade as the splash but always with a 45-frame hold: 600 down to 555 by ones, then
    	// about 37 steps of 15.
    	if(goalItemCount>0){
    		float opacity=(float)goalItemCount/(float)goalItemCountOrigine;
    		goalItem.texture.sprite.setColor(new Color(1f, 1f, 1f, opacity));
    		goalItem.texture.sprite.setScale(opacity);
    		goalItem.draw();
    		float delta=45;
    		if(goalItemCount+delta>goalItemCountOrigine)
    			goalItemCount--;
    		else 
    			goalItemCount-=15;
    	}
    }
    public void drawMega(){
    	// Same fade as the goal overlay; init zeroes the count, so it only shows after initMega
    	// runs again.
    	if(megaItemCount>0){
    		float opacity=(float)megaItemCount/(float)megaItemCountOrigine;
    		megaItem.texture.sprite.setColor(new Color(1f, 1f, 1f, opacity));
    		megaItem.texture.sprite.setScale(opacity);
    		megaItem.draw();
    		float delta=45;
    		if(megaItemCount+delta>megaItemCountOrigine)
    			megaItemCount--;
    		else 
    			megaItemCount-=15;
    	}
    }
    
    /**
     * Game main draw
     */
    public void draw() {

    	// Does nothing before init, which also keeps the batch and items from being used before
    	// they exist.
    	if(!isInit) return;
    	// draw proper element
        
        batch.begin();
        // Painted back to front in one batch: background, ground, balls, players and markers, then
        // the overlays last so they sit on top.
        backgroundItem.draw();
        groundItem.draw();
        drawBalls();
        playerItem1.draw();
        playerItem2.draw();
        but1Item.draw();
        but2Item.draw();
        but1LineItem.draw();
        drawSplash();
        drawGoal();
        drawMega();
        batch.end();

        // ixsalin is read without a null check, so setCore must run before the first draw; the FPS
        // text appears only for the two device ids held as constants in Ixsalin, and is drawn
        // after batch.end.
        if(ixsalin.currentAndroidId.equals(Ixsalin.DEVICE_ID_NEXUS_B)||ixsalin.currentAndroidId.equals(Ixsalin.DEVICE_ID_SAMSUNG_TAB3_B))
        {
        	TextWriter.getInstance().drawText("FPS: "+(int)fps.fps,0,(int)height,0.7f);
        }
        
    	// draw box2d debug
        if(debug)
        {
	        // The debug renderer is built on the first frame drawn with debug on. The draw uses the
	        // game camera's combined matrix, so shapes line up with the world units.
	        if(debugRenderer==null)
	        	debugRenderer = new Box2DDebugRenderer(true, true, false, true, true,true);
	        debugRenderer.render(world, cameraGame.combined);
        }
    }

    /**
     * Set references to the core GameHub and GUI
     */
    public void setCore(Ixsalin core) {
        // Gives the engine the core object read by replay and draw.
        this.ixsalin = core;
    }
}
