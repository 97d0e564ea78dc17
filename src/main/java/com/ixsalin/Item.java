/*
 * Wraps one Box2D body with a single box or circle fixture, plus a texture drawn at the body's
 * position and angle. The body is created in the shared GameEngine world and carries the owner's
 * player number as user data. Balls count down their life through updateBall. Player builds itself
 * from several Items and overrides update and draw.
 */
package com.ixsalin;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

public class Item {
	public Body body;
	public Fixture fixture;
	public Texture texture;
	public Vector2 size;

	/**
	 * -1 marks an item that no player owns.
	 */
	public int ownerNumPlayer = -1;
	
	/**
	 * Counts down in updateBall: 1000 first goes below zero on call 1001 for an owned item and on
	 * call 167 for an unowned one (1000 − 6·167 = −2).
	 */
	public int itemLife = 1000;
	public int itemLifeOrigin = 1000;
	

	/**
	 * Leaves body, fixture, texture and size null; Player uses this and keeps its physics in
	 * separate part Items.
	 */
	public Item() {

	}

	public Item(Vector2 size, Vector2 position, String textureName,
			boolean isDynamic, boolean isBox, float restitution,
			float friction, int ownerNumPlayer, float density) {
		this.ownerNumPlayer = ownerNumPlayer;
		this.size = size;

		BodyDef bodyDef = new BodyDef();
		if ( isDynamic)
			bodyDef.type = BodyDef.BodyType.DynamicBody;
		else
			bodyDef.type = BodyDef.BodyType.StaticBody;

		bodyDef.position.set(position);
		body = GameEngine.getInstance().world.createBody(bodyDef);
		body.setLinearDamping(0f);
		body.setUserData(ownerNumPlayer);
		FixtureDef fixtureDef = new FixtureDef();
		if (isBox) {
			PolygonShape boxShape = new PolygonShape();
			boxShape.setAsBox(size.x / 2, size.y / 2);
			fixtureDef.shape = boxShape;
		} else {
			CircleShape circleShape = new CircleShape();
			// Circles use only size.x for the radius, while size.y still sets the texture height.
			circleShape.setRadius(size.x / 2);
			fixtureDef.shape = circleShape;
		}
		fixtureDef.density = density;
		fixtureDef.restitution = restitution; 
		fixtureDef.friction = friction;

	
			fixture = body.createFixture(fixtureDef);
			// The fixture keeps its own copy of the shape, so the native shape can be freed right
			// after createFixture.
			fixtureDef.shape.dispose();
		
		
		texture = TextureManager.getInstance().getTexture(textureName, size.x,
				size.y);

	}

	/**
	 * Releases only the texture; the body stays in the world. Nulling the inner texture turns a
	 * second call into a no-op.
	 */
	public void dispose() {
		if (texture != null) {
			if (texture.texture != null) {
				texture.texture.dispose();
				texture.texture = null;
			}
		}
	}

	public void draw() {
		// The world origin maps to the screen centre: x·scaleRate + width/2, minus half the scaled
		// size to reach the corner. With x 2, scaleRate 10, width 800 and size.x 4 that gives 20 +
		// 400 − 20 = 400. The angle is converted from radians to degrees.
		if (texture != null)
			texture.draw(
					body.getPosition().x
							* GameEngine.getInstance().scaleRate
							+ GameEngine.getInstance().width / 2f - size.x
							* GameEngine.getInstance().scaleRate / 2,
					body.getPosition().y
							* GameEngine.getInstance().scaleRate
							+ GameEngine.getInstance().height / 2f - size.y
							* GameEngine.getInstance().scaleRate / 2,
					(float) (body.getAngle() * 180 / Math.PI));
	
	}
	
	public void update()
	{
		
		
	}
	
	/**
	 * Returns true once itemLife has dropped below zero.
	 */
	public boolean updateBall()
	{
		// unowned balls decay faster
		if ( ownerNumPlayer == -1)
		{
			itemLife -= 5;
		}
		itemLife--;
		
		return itemLife < 0;
	}
}
