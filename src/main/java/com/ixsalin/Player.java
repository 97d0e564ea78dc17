/*
 * Builds a ragdoll fighter from five Items (head, corps, two legs, arm), each tied to corps by a
 * revolute joint in the shared GameEngine world, and drives it only with impulses and forces. The
 * button calls act at once: jump, addBall and hitBall(true) append "1", "2" or "3" to lastActions.
 * update keeps the head upright and the torso inside its band of the field. It then matches
 * lastActions against fixed combos, fires the matching megaAttack and clears the history. remove()
 * takes the joints and bodies back out of the world.
 */
package com.ixsalin;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.ixsalin.utils.Convert;

public class Player extends Item {
	public Item head = null;
	public Item corps = null;
	private Joint headCorpJoint = null;
	public Item leg1 = null;
	public Item leg2 = null;
	private Joint leg1CorpJoint = null;
	private Joint leg2CorpJoint = null;
	public Item arm = null;
	private Joint armCorpJoint = null;

	/**
	 * Player 1 gets the "2" textures, mirrored x pushes and playerItem1 as its opponent; every
	 * other number behaves as player 0.
	 */
	private int numPlayer = 0;
	
	public int score = 0;
	
	/**
	 * Jump adds "1", addBall adds "2" and hitBall(true) adds "3". update empties the string
	 * whenever a combo fires.
	 */
	public String lastActions = "";

	private Vector2 startPosition;	
	
	public Player(Vector2 size, Vector2 position, String textureName,
			boolean isDynamic, boolean isBox, float restitution,
			float friction, int numPlayer) {
		// Only the default Item constructor runs, so the Player's own body, fixture and texture
		// stay null. All physics and drawing go through the five parts.
		super();

		startPosition = new Vector2(position.x, position.y);
		
		this.numPlayer  = numPlayer;
		
		boolean dyn = true;
		String textureSuffix = "1";

		if ( numPlayer == 1)
		{
			textureSuffix = "2";
		}
		
		// Sizes and offsets are fractions of width / scaleRate, the screen width in world units.
		// With width 800 and scaleRate 10 that is 80, so the round head is 80/38 ≈ 2.1 across and
		// sits 80/26 ≈ 3.1 above the torso centre.
		head = new Item(new Vector2(GameEngine.getInstance().width / GameEngine.getInstance().scaleRate / 38f, GameEngine.getInstance().width / GameEngine.getInstance().scaleRate / 38f), new Vector2(position.x+0f,
				position.y + GameEngine.getInstance().width / GameEngine.getInstance().scaleRate / 26f), "head"+textureSuffix, dyn, false,0.2f, 0.2f, this.numPlayer,1f);

		corps = new Item(new Vector2(GameEngine.getInstance().width / GameEngine.getInstance().scaleRate / 45f, GameEngine.getInstance().width / GameEngine.getInstance().scaleRate / 20f), new Vector2(position.x+0f, position.y + 0), "body"+textureSuffix, dyn, true,0.2f, 0.2f, this.numPlayer,1f);
		// With the torso kept from rotating, head and legs swing on their joints while the torso
		// itself stays upright.
		corps.body.setFixedRotation(true);
		
		// The head may tilt ±π/12 (15°) against the torso.
		float headDelta = 12f;
		RevoluteJointDef headCorpJointDef = new RevoluteJointDef();	
		headCorpJointDef.initialize(head.body, corps.body, new Vector2(position.x+0f, position.y + 0));
		headCorpJointDef.enableMotor = false;
		headCorpJointDef.lowerAngle = (float) (-Math.PI / headDelta);
		headCorpJointDef.upperAngle = (float) (Math.PI / headDelta);
		headCorpJointDef.enableLimit = true;
		headCorpJoint = GameEngine.getInstance().world.createJoint(headCorpJointDef);
		
		leg1 = new Item(new Vector2(GameEngine.getInstance().width / GameEngine.getInstance().scaleRate / 36f / 2.9f , GameEngine.getInstance().width / GameEngine.getInstance().scaleRate / 20f), new Vector2(position.x-GameEngine.getInstance().width / GameEngine.getInstance().scaleRate / 36f/ 2.5f/2, position.y - GameEngine.getInstance().width / GameEngine.getInstance().scaleRate / 24f), "leg"+textureSuffix, dyn, true,0.2f, 0.2f, this.numPlayer,2f);
		RevoluteJointDef leg1CorpJointDef = new RevoluteJointDef();	
		leg1CorpJointDef.initialize(leg1.body, corps.body, new Vector2(position.x-GameEngine.getInstance().width / GameEngine.getInstance().scaleRate / 36f/ 2.5f/2, position.y - GameEngine.getInstance().width / GameEngine.getInstance().scaleRate / 24f/2));
		leg1CorpJointDef.enableMotor = false;
		
		// Limits are mirrored between players: player 0's leg1 swings ±π/10 (18°) and leg2 ±π/2
		// (90°), and player 1 gets the reverse. In both cases the wide-swinging leg is the one
		// hitBall kicks.
		if ( numPlayer == 0)
		{
			leg1CorpJointDef.lowerAngle = (float) (-Math.PI / 10f) ;
			leg1CorpJointDef.upperAngle = (float) (Math.PI / 10f);
			
		}
		else
		{
			leg1CorpJointDef.lowerAngle = (float) (-Math.PI / 2f) ;
			leg1CorpJointDef.upperAngle = (float) (Math.PI / 2f);
		}
		
		leg1CorpJointDef.enableLimit = true;
		leg1CorpJoint = GameEngine.getInstance().world.createJoint(leg1CorpJointDef);


		
		leg2 = new Item(new Vector2(GameEngine.getInstance().width / GameEngine.getInstance().scaleRate / 36f / 2.9f, GameEngine.getInstance().width / GameEngine.getInstance().scaleRate / 20f), new Vector2(position.x+GameEngine.getInstance().width / GameEngine.getInstance().scaleRate / 36f/ 2.5f/2, position.y - GameEngine.getInstance().width / GameEngine.getInstance().scaleRate / 24f), "leg"+textureSuffix, dyn, true,0.2f, 0.2f, this.numPlayer,2f);
		RevoluteJointDef leg2CorpJointDef = new RevoluteJointDef();	
		leg2CorpJointDef.initialize(leg2.body, corps.body, new Vector2(position.x+GameEngine.getInstance().width / GameEngine.getInstance().scaleRate / 36f/ 2.5f/2, position.y - GameEngine.getInstance().width / GameEngine.getInstance().scaleRate / 24f/2));
		leg2CorpJointDef.enableMotor = false;
		
		if ( numPlayer == 0)
		{
			leg2CorpJointDef.lowerAngle = (float) (-Math.PI / 2f) ;
			leg2CorpJointDef.upperAngle = (float) (Math.PI / 2f);
		}
		else
		{
			leg2CorpJointDef.lowerAngle = (float) (-Math.PI / 10f) ;
			leg2CorpJointDef.upperAngle = (float) (Math.PI / 10f);
		}
		
		leg2CorpJointDef.enableLimit = true;
		leg2CorpJoint = GameEngine.getInstance().world.createJoint(leg2CorpJointDef);
		
		
		
		
		// Density 0.5 makes the arm a quarter as dense as each leg (2).
		arm = new Item(new Vector2(GameEngine.getInstance().width / GameEngine.getInstance().scaleRate / 36f/ 2.5f, GameEngine.getInstance().width / GameEngine.getInstance().scaleRate / 24f), new Vector2(position.x+0, position.y + 0), "arm"+textureSuffix, dyn, true,0.2f, 0.2f, this.numPlayer,0.5f);

		// the arm collides with nothing
		   Filter armFilter = arm.fixture.getFilterData(); 
           armFilter.categoryBits =  0x0000;
           armFilter.maskBits =  0x0000;  
           arm.fixture.setFilterData(armFilter);
		   
		   
		// With neither limit nor motor, the arm swings freely about a pivot width/scaleRate/48
		// above the torso centre.
		RevoluteJointDef armCorpJointDef = new RevoluteJointDef();	
		armCorpJointDef.initialize(arm.body, corps.body, new Vector2(position.x+0, position.y + GameEngine.getInstance().width / GameEngine.getInstance().scaleRate / 24f/2));
		armCorpJointDef.enableMotor = false;
		armCorpJointDef.enableLimit = false;
		armCorpJoint = GameEngine.getInstance().world.createJoint(armCorpJointDef);
		
		
		
	}

	@Override
	public void draw() {
		
		// The null checks let draw run after remove() has cleared the parts.
		if ( head != null)
			head.draw();
		if ( leg1 != null)
			leg1.draw();
		if ( leg2 != null)
			leg2.draw();
		if ( corps != null)
			corps.draw();
		if ( arm != null)
			arm.draw();

	}

	/**
	 * The head's angle in degrees, times 10, becomes a sideways force at its centre. A tilt of 0.1
	 * rad (≈5.7°) gives about 57 along +x, and a negative tilt pushes toward −x.
	 */
	public void headStabilize() {

		float force = Convert.radianToDegree(head.body.getAngle());
		force *= 10f;
		head.body.applyForce(new Vector2(force, 0), head.body.getWorldCenter(), true);
		
	}
	
	
	/**
	 * Keeps each torso inside a band on its own side, with W = width / scaleRate: player 0 between
	 * −0.4W and −0.325W, player 1 between 0.325W and 0.4W. For W = 80 those bands are −32 to −26
	 * and 26 to 32. Outside its band, a torso gets an impulse of 80 back toward the band and 10
	 * upward.
	 */
	public void positionStabilize() {

		if ( numPlayer == 0)
		{
			if ( corps.body.getPosition().x < -GameEngine.getInstance().width / GameEngine.getInstance().scaleRate * 0.8 / 2)
			{
				// The impulse point is the world origin rather than the body, but corps has fixed
				// rotation, so the offset adds no spin.
				corps.body.applyLinearImpulse(new Vector2(80,10), new Vector2(0,0), true);
			}
			
			
			if ( corps.body.getPosition().x > -GameEngine.getInstance().width / GameEngine.getInstance().scaleRate * 0.65 / 2)
			{
				corps.body.applyLinearImpulse(new Vector2(-80,10), new Vector2(0,0), true);
			}
		}
		else
		{
			if ( corps.body.getPosition().x > GameEngine.getInstance().width / GameEngine.getInstance().scaleRate * 0.8 / 2)
			{
				corps.body.applyLinearImpulse(new Vector2(-80,10), new Vector2(0,0), true);
			}
			
			
			if ( corps.body.getPosition().x < GameEngine.getInstance().width / GameEngine.getInstance().scaleRate * 0.65 / 2)
			{
				corps.body.applyLinearImpulse(new Vector2(80,10), new Vector2(0,0), true);
			}
		}
	
	
		// Math.random() is below 1, so % 100 leaves it unchanged and this passes on about 5% of
		// calls. The result is an occasional hop of 600 when grounded.
		if (Math.random()%100 >0.95f)
		{
			if (canJump())
			{
				corps.body.applyLinearImpulse(new Vector2(0,600), new Vector2(0,0), true);
			}
		}
		
	}
	
	/**
	 * Runs both stabilizers, then tests the combos in order. A match calls megaAttack and empties
	 * lastActions, so the later tests in the same call see an empty string.
	 */
	@Override
	public void update()
	{
		headStabilize();
		positionStabilize();
		

		if ( lastActions.contains("23123122"))
		{
			megaAttack(1);
			lastActions = "";
		}
		
		if ( lastActions.contains("111111"))
		{
			megaAttack(2);
			lastActions = "";
		}
		// "33332333" contains "2333", so it has to be tested first for megaAttack 4 to win over
		// megaAttack 3.
		if ( lastActions.contains("33332333"))
		{
			megaAttack(4);
			lastActions = "";
		}
		if ( lastActions.contains("2333"))
		{
			megaAttack(3);
			lastActions = "";
		}
		if ( lastActions.contains("123123123123123"))
		{
			megaAttack(5);
			lastActions = "";
		}
		
	}
	
	/**
	 * Player 1 gets playerItem1, and any other number gets playerItem2.
	 */
	public Player getOtherPlayer()
	{
		return (this.numPlayer == 1 ? GameEngine.getInstance().playerItem1 : GameEngine.getInstance().playerItem2);
	}
	
	/**
	 * Sets both legs' angle to 0 and moves each one right by scaleRate / 64 world units, keeping
	 * its y.
	 */
	public void legsAngleRaz()
	{
		if ( leg1 != null)
		{
			leg1.body.setTransform(leg1.body.getPosition().x + GameEngine.getInstance().scaleRate / 64f, leg1.body.getPosition().y,0);	
		}

		if ( leg2 != null)
		{
			leg2.body.setTransform(leg2.body.getPosition().x + GameEngine.getInstance().scaleRate / 64f, leg2.body.getPosition().y,0);
			
		}

	}
	/**
	 * Runs the numbered attack, then initMega and the "yeah" sound; a number outside 1–5 still
	 * does those last two. Attacks 1 and 4 append "2"s to lastActions through addBall, and update
	 * clears them afterwards.
	 */
	public void megaAttack(int num)
	{
		
		if ( num == 1)
			megaAttack1();
		if ( num == 2)
			megaAttack2();
		if ( num == 3)
			megaAttack3();
		if ( num == 4)
			megaAttack4();
		if ( num == 5)
			megaAttack5();
			
		System.out.println("MEGA attack"+num);
		
		GameEngine.getInstance().initMega();
		
		SoundManager.getInstance().playSound("yeah");


	}
	
	public void megaAttack2()
	{
		getOtherPlayer().jumpForce(4500);
	}
	
	/**
	 * Both players fire megaAttack(4). Each nested megaAttack(4) also calls initMega and plays
	 * "yeah", so megaAttack(5) does both three times.
	 */
	public void megaAttack5()
	{
		megaAttack(4);
		
		// The other player's combo-made balls are not its presses, so its history is kept as it was.
		String otherActions = getOtherPlayer().lastActions;
		getOtherPlayer().megaAttack(4);
		getOtherPlayer().lastActions = otherActions;
		
	}
	
	/**
	 * Gives the torso a large sideways impulse: toward +x for player 0, who is kept on the −x
	 * side, and toward −x for player 1.
	 */
	public void megaAttack3()
	{
		int mul = 1;
		if ( this.numPlayer == 1)
			mul = -1;
		corps.body.applyLinearImpulse(new Vector2(mul * 12000,0), new Vector2(0,0), true);
	}
	
	/**
	 * Runs the megaAttack3 dash, then four spawn-and-launch rounds. hitBall(false) pushes every
	 * ball this player owns, so a ball spawned early is pushed again in each later round.
	 */
	public void megaAttack4()
	{
		megaAttack3();
		
		int i = 0;
		while (i < 4)
		{
			addBall(new Vector2(corps.body.getPosition().x, corps.body
					.getPosition().y));
			
			hitBall(false);
			i++;
		}	
	}
	
	
	/**
	 * Runs eight spawn-and-launch rounds, with no dash and no "3" entries.
	 */
	public void megaAttack1()
	{
		int i = 0;
		while (i < 8)
		{
			addBall(new Vector2(corps.body.getPosition().x, corps.body
					.getPosition().y));
			
			hitBall(false);
			i++;
		}	
	}
	/**
	 * The "1" is recorded even when the player is airborne and no impulse follows.
	 */
	public void jump() {
		
		
		lastActions += "1";
		
		if (canJump())
		{
			jumpForce(4500);
		}
	}

	/**
	 * Applies a straight upward impulse to the torso; the world-origin point adds no spin because
	 * corps does not rotate.
	 */
	public void jumpForce(int force) {
		
		corps.body.applyLinearImpulse(new Vector2(0,force), new Vector2(0,0), true);
	}
	
	
	public boolean canJump() {
		// Counts as grounded when the torso is more than a quarter of the half-height below the
		// centre. With height 480 and scaleRate 10 that is −48/2·0.25 = −6, so y < −6 qualifies.
		if (corps.body.getPosition().y < -GameEngine.getInstance().height / GameEngine.getInstance().scaleRate / 2 * 0.25f )
		{
			
			return true;
		}
		
		
		return false;
		
	}
	

	public void addBall(Vector2 pos)
	{
		
		lastActions += "2";
		
		 // The ball appears 1.6·scaleRate toward the opponent's side and 2·scaleRate higher. With
		 // scaleRate 10 that is 16 along x (−16 for player 1) and 20 up.
		 float delta = GameEngine.getInstance().scaleRate *1.6f;
		 if ( numPlayer == 1)
			 delta = -delta;
		 
		 GameEngine.getInstance().addBall(new Vector2(pos.x+delta,pos.y+GameEngine.getInstance().scaleRate * 2), numPlayer);
		
	}
	
	/**
	 * Spawns from the torso's current position.
	 */
	public void addBall()
	{
		
		
		addBall(new Vector2(corps.body.getPosition().x, corps.body
				.getPosition().y));
		
	}
	
	public void hitBall()
	{
		hitBall(true);
	}
	
	/**
	 * The mega attacks pass play = false, so the hits they make add no "3" to the combo history.
	 */
	public void hitBall(boolean play)
	{
		
		if ( play)
		lastActions += "3";
		
		// Math.random() % 100 is just Math.random(), so each hit sound is picked about half the
		// time.
		if ( Math.random()%100 > 0.5)
		SoundManager.getInstance().playSound("hit1");
		else
		SoundManager.getInstance().playSound("hit2");
		
		if ( canJump())
		{
			jumpForce(2000);
		}
		
		// Kicks the wide-swinging leg. The impulse is applied three leg-heights above the leg's
		// position, so it also turns the leg about its joint.
		if ( numPlayer == 0)
		{
		leg2.body.applyLinearImpulse(new Vector2(-250,10), new Vector2(leg2.body.getPosition().x, leg2.body.getPosition().y+leg2.size.y*3), true);
		}
		else
		{
			leg1.body.applyLinearImpulse(new Vector2(250,10), new Vector2(leg1.body.getPosition().x, leg1.body.getPosition().y+leg1.size.y*3), true);
		}
		
		for (Item ball : GameEngine.getInstance().balls) {
			
			// Only balls owned by this player are launched: forward toward the opponent's side,
			// and upward at half the forward amount.
			if ( ball.ownerNumPlayer == this.numPlayer)
			{
				
				int mul = 1;
				if ( numPlayer	== 1)
					mul = -1;
				
				// The forward impulse ranges from 700 to just under 2700; a random value of 0.5
				// gives 1700 forward and 850 up.
				float forwardImpulse = (float) (Math.random()*2000+700);
				float upwardImpulse =forwardImpulse/2;
				
				// The impulse is applied at the ball's own position, so it adds no spin, and
				// angular damping of 1 then slows any rotation the ball already has.
				ball.body.applyLinearImpulse(new Vector2(mul* forwardImpulse,upwardImpulse), new Vector2(ball.body.getPosition().x,ball.body.getPosition().y), true);
				ball.body.setAngularDamping(1f);
			}
			
		}

	}
	
	/**
	 * The button entry points go through hitBall() and jump(), so every press is recorded in
	 * lastActions.
	 */
	public void callBtnHit()
	{
		hitBall();
	}
	
	public void callBtnJump()
	{
		jump();
	}
	
	public void callBtnBall()
	{
		// releaseAllBalls is called for this player before the new ball is added, and adding the
		// ball records a "2".
		GameEngine.getInstance().releaseAllBalls(this.numPlayer);
		addBall();
	}
	
	

	/**
	 * Joints are destroyed before their bodies, since destroying a body also destroys its joints.
	 */
	public void remove() {

		
			if ( headCorpJoint != null)
			{
				GameEngine.getInstance().world.destroyJoint(headCorpJoint);
				headCorpJoint = null;
			}
			if ( leg1CorpJoint != null)
			{
				GameEngine.getInstance().world.destroyJoint(leg1CorpJoint);
				leg1CorpJoint = null;
			}
			if ( leg2CorpJoint != null)
			{
				GameEngine.getInstance().world.destroyJoint(leg2CorpJoint);
				leg2CorpJoint = null;
			}
			if ( armCorpJoint != null)
			{
				GameEngine.getInstance().world.destroyJoint(armCorpJoint);
				armCorpJoint = null;
			}

		// Each field is nulled once its body is destroyed, so a second remove() does nothing and
		// draw() skips the parts.
		if ( head != null)
		{
			GameEngine.getInstance().world.destroyBody(head.body);
			head = null;
		}
		if ( corps != null)
		{
			GameEngine.getInstance().world.destroyBody(corps.body);
			corps = null;
		}
		
		if ( leg1 != null)
		{
			GameEngine.getInstance().world.destroyBody(leg1.body);
			leg1 = null;
		}
			
		if ( leg2 != null)
		{
			GameEngine.getInstance().world.destroyBody(leg2.body);
			leg2 = null;
		}
			
		if ( arm != null)
		{
			GameEngine.getInstance().world.destroyBody(arm.body);
			arm = null;
		}
		
		
		
		
			
			
			
		
		
		
		
		
	}


}
