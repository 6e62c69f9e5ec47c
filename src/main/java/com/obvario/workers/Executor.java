/*
 * Holds the wallpaper scene as static textures, sprites and motion state, and supplies the
 * per-frame steps Renderer calls in order. checkSettings reads preferences and, when
 * Main.bPreferencesChanged is set, caseLoad swaps in the background and cuts eight flipped edge
 * pieces from it. getActualDeviceOrientation reads the accelerometer remapped to the screen
 * rotation, and getGravity smooths it into fGravity. setSprite shifts each sprite by that tilt
 * times a per-sprite weight, so larger weights move more. setRotateCamera tilts the camera by the
 * same fGravity, while setClouds and setBird advance their offsets on each call.
 */
package com.obvario.workers;

import com.obvario.loaders.GraphicLoader;
import com.obvario.template.Main;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;

public class Executor {

    /**
     * Smoothed tilt, with index 0 along the screen's horizontal and index 1 along its vertical.
     * getGravity writes it and every setSprite call clamps it to [-10, 10], so the clamped value
     * feeds the next smoothing step.
     */
    public static float[] fGravity = new float[3];
    
    boolean bPortrait = true;
    public boolean bMusic;
    Boolean bClouds;
    Boolean bBird; 
    /**
     * setSprite multiplies x positions, horizontal tilt offsets and widths by this factor, and
     * setRotateCamera aims at x = 256 times it.
     */
    public static int iOrientationFactor = 2; //default PORTRAIT
    public static int iCloudsCount = 6;
    public static int iCloudsSpeed;
    public static int iCameraSpeed = 10;
    public static int iJesusSize;
    /**
     * Sized from iCloudsCount when the class loads; setClouds indexes both this array and sClouds
     * up to iCloudsCount, so that count must fit both.
     */
    public static float[] fCloudX = new float [iCloudsCount];
    float fYAxis; //accelerometer value along the screen's vertical axis
    float fXAxis; //accelerometer value along the screen's horizontal axis
    public static float fJesusWidth = 1;
    public static float fBirdX_0 = 0;
    public static boolean bBirdNeedReverse = false;
    String sCurrentCase;
    String sPreviousCase;

    public static Texture[] tClouds = new Texture[8];
    public static Sprite[] sClouds = new Sprite[8];

    //<Textures Declaration>
    public static Texture tBackground;
    public static Texture tForeground0;
    public static Texture tForeground1;
    public static Texture tForeground2;
    public static Texture tJesus;
    public static Texture tBlackPixel;
    public static Texture tBird;
    public static Texture tTree5;
    //</Textures Declaration>

    //<Sprites Declaration>
    public static Sprite sBackground;
    public static Sprite sForeground0;
    public static Sprite sForeground1;
    public static Sprite sForeground2;
    public static Sprite sJesus;
    public static Sprite sCloud_0;
    public static Sprite sCloud_1;
    public static Sprite sCloud_2;
    public static Sprite sCloud_3;
    public static Sprite sCloud_4;
    public static Sprite sBlackPixel;
    public static Sprite sTree5;
    public static Sprite sBird;
    //</Sprites Declaration>

    //<Background sub-sprites creation>
    public static Sprite[] sBackgroundRegions;
    /**
     * getGravity keeps 90% of the old tilt and takes 10% of the new reading.
     */
    final float fAlpha = 0.9f;
    /**
     * getTextureMirror writes these scaled piece sizes and setSpriteMirror reads them, so a
     * background must be cut before it is placed.
     */
    float[] sX = new float [8];
    float[] sY = new float [8];
    //</Background sub-sprites creation>

    //<Background color>
    public static float R0 = 1;
    public static float G0 = 1;
    public static float B0 = 1;
    //</Background color>

    //<Clouds variables declaration>
    public static float fCloudX_0 = 0;
    public static float fCloudX_1 = 0;
    public static float fCloudX_2 = 0;
    public static float fCloudX_3 = 0;
    public static float fCloudX_4 = 0;
    
    public static Animation<TextureRegion> animBird;
    //</Clouds variables declaration>
        
    

    public void checkSettings(){

        //<Load settings from .xml>
        bMusic = Renderer.preferences.getBoolean("cbMusic", true);
        bClouds = Renderer.preferences.getBoolean("cbClouds", true);
        iCloudsSpeed = Renderer.preferences.getInteger("sbCloudsSpeed", 3);
        // The case is fixed to "0" here, so caseLoad always picks background_0; bBird, iJesusSize
        // and iCameraSpeed below are likewise reset on every call rather than read from
        // preferences.
        sCurrentCase = "0";
        //</Load settings from .xml>

        bBird = false;
        iJesusSize = 7;
        iCameraSpeed = 10;

		// The background is reloaded only while the flag is set, and the flag is cleared at once
		// so later frames skip the blocking load; sBackground and sBackgroundRegions are assigned
		// only in caseLoad.
		if(Main.bPreferencesChanged){
            caseLoad();
            Main.bPreferencesChanged = false;
        }

        
    }

    public void caseLoad(){

        //<Load background image asset>
        GraphicLoader.assetManager.load("gfx/background_"+sCurrentCase+".jpg", Texture.class);
        GraphicLoader.assetManager.finishLoading();	
        //</Load background image asset>

        if(sPreviousCase != null && !sCurrentCase.equals(sPreviousCase) && GraphicLoader.assetManager.isLoaded("gfx/background_"+sPreviousCase+".jpg")){
            GraphicLoader.assetManager.unload("gfx/background_"+sPreviousCase+".jpg");
        }

        //<Load background image texures>
        tBackground = GraphicLoader.assetManager.get("gfx/background_"+sCurrentCase+".jpg");
        sBackground = new Sprite(tBackground);
        sBackgroundRegions = getTextureMirror(tBackground, 512, 450, 450); //set all sBackgroundRegions sprites
        //</Load background image texures>

        sPreviousCase = sCurrentCase;

    }

    /**
     * Cuts full-height strips iMirrorWidth wide at the left and right edges, full-width strips
     * iMirrorHeight tall at the top and bottom, and four corner pieces, each flipped to mirror its
     * edge. It also fills sX and sY, scaling each size to a square frame of fFrameSize. For
     * example, a 1024x1024 texture with a frame of 512 gives a ratio of 2, so the 450x1024 left
     * strip becomes 225x512.
     */
    public Sprite[] getTextureMirror(Texture tTexture, float fFrameSize, int iMirrorWidth, int iMirrorHeight){

        float fFrameRatioX = tTexture.getWidth() / fFrameSize;
        float fFrameRatioY = tTexture.getHeight() / fFrameSize;

        Sprite sMirrorSprite[] = new Sprite[8];
        
        int x = tTexture.getWidth(); 
        int y = tTexture.getHeight();

        int iMirrorX = iMirrorWidth;  //mirror part width
        int iMirrorY = iMirrorHeight; //mirror part height

        sMirrorSprite[0] = new Sprite(new TextureRegion(tTexture, 0,  0, iMirrorX,  y));
        sMirrorSprite[1] = new Sprite(new TextureRegion(tTexture, x-iMirrorX,  0, iMirrorX,  y));
        sMirrorSprite[2] = new Sprite(new TextureRegion(tTexture, 0,  0, x,  iMirrorY));
        sMirrorSprite[3] = new Sprite(new TextureRegion(tTexture, 0,  y-iMirrorY, x,  iMirrorY));
        
        sMirrorSprite[4] = new Sprite(new TextureRegion(tTexture,  0, 0, iMirrorX,  iMirrorY));
        sMirrorSprite[5] = new Sprite(new TextureRegion(tTexture,  x-iMirrorX, 0, iMirrorX,  iMirrorY));
        sMirrorSprite[6] = new Sprite(new TextureRegion(tTexture,  0, y-iMirrorY, iMirrorX,  iMirrorY));
        sMirrorSprite[7] = new Sprite(new TextureRegion(tTexture,  x-iMirrorX,  y-iMirrorY, iMirrorX,  iMirrorY));

        //reverse some sprites
        sMirrorSprite[0].flip (true, false); //left side
        sMirrorSprite[1].flip (true, false); //right side
        sMirrorSprite[2].flip (false, true); //top

        sMirrorSprite[3].flip (false, true); //bottom
        sMirrorSprite[4].flip (true, true);  //top left
        sMirrorSprite[5].flip (true, true);  //top right
        sMirrorSprite[6].flip (true, true);  //bottom left
        sMirrorSprite[7].flip (true, true);  //bottom right

        for(int i=0; i<8; i++){
            sX[i] = sMirrorSprite[i].getWidth()/fFrameRatioX;   //width scaled to the frame size
            sY[i] = sMirrorSprite[i].getHeight()/fFrameRatioY;  //height scaled to the frame size
        }

        return sMirrorSprite;

    }

    /**
     * Places the pieces just outside the square from 0 to fFrameSize. The left and bottom pieces
     * start at minus their own width or height so they end at 0, the right and top pieces start at
     * fFrameSize, and the corners combine both. Every piece gets the same tilt weights, so all of
     * them move with the background.
     */
    public void setSpriteMirror(Sprite sMirrorSprite[], Texture tTexture, float fFrameSize, float fShiftX, float fShiftY){

        setSprite(sMirrorSprite[0], 
                sX[0], 
                sY[0],
                0f - sX[0],
                0f, 
                fShiftX,
                fShiftY);

        setSprite(sMirrorSprite[1], 
                sX[1], 
                sY[1],
                fFrameSize,
                0f,
                fShiftX,
                fShiftY);

        setSprite(sMirrorSprite[2], 
                sX[2], 
                sY[2],
                0f,
                fFrameSize,
                fShiftX,
                fShiftY);

        setSprite(sMirrorSprite[3], 
                sX[3],
                sY[3],
                0f, 
                0f - sY[3],
                fShiftX,
                fShiftY);

        setSprite(sMirrorSprite[4], 
                sX[4], 
                sY[4],
                0f - sX[4],
                fFrameSize, 
                fShiftX,
                fShiftY);

        setSprite(sMirrorSprite[5], 
                sX[5],
                sY[5],
                fFrameSize,
                fFrameSize,
                fShiftX,
                fShiftY);

        setSprite(sMirrorSprite[6], 
                sX[6],
                sY[6],
                0f - sX[6],
                0f - sY[6],
                fShiftX,
                fShiftY);

        setSprite(sMirrorSprite[7], 
                sX[7],
                sY[7],
                fFrameSize,
                0f - sY[7],
                fShiftX,
                fShiftY);

    }

    /**
     * x = factor * (fX + fGravity[0] * fGravityBalanceX) and y = fY + fGravity[1] *
     * fGravityBalanceY; only the width is scaled by the factor. In portrait, with fX 100, a tilt
     * of 3 and a weight of 10, x = 200 + 60 = 260. Zero weights pin a sprite in place.
     */
    public void setSprite (Sprite sSprite, float fWidth, float fHeight, float fX, float fY, float fGravityBalanceX, float fGravityBalanceY) { //надано розміри та КООРДИНАТИ

        // Clamping writes back into the shared fGravity, so the limit holds for every later
        // reader, including setRotateCamera.
        if   (fGravity[0] > 10)  {fGravity[0] = 10;}
        else if (fGravity[0] < -10) {fGravity[0] = -10;}
        if   (fGravity[1] > 10)  {fGravity[1] = 10;}
        else if (fGravity[1] < -10) {fGravity[1] = -10;}

        sSprite.setPosition(		iOrientationFactor * fX + fGravity[0] * fGravityBalanceX * iOrientationFactor, 
                                        fY + (fGravity[1] * fGravityBalanceY));

        sSprite.setSize(     iOrientationFactor * fWidth, fHeight);
        
    }

    /**
     * Low-pass filter: new = 0.9 * old + 0.1 * reading. From rest, with a steady reading of 5, it
     * gives 0.5, then 0.95, then about 1.36, moving toward 5 and damping jitter.
     */
    public void getGravity(){

        fGravity[0] = fGravity[0] * fAlpha + (1 - fAlpha) * fXAxis;
        fGravity[1] = fGravity[1] * fAlpha + (1 - fAlpha) * fYAxis;

    }

    /**
     * Remaps the axes so that fXAxis and fYAxis follow the current screen rotation, then sets the
     * factor. setRotateCamera later sets the camera position again. For an unlisted rotation the
     * raw readings and the previous factor stay.
     */
    public void getActualDeviceOrientation(){

        fXAxis = Gdx.input.getAccelerometerX();	//для розуміння, з lower-left corner
        fYAxis = Gdx.input.getAccelerometerY();

        switch (Gdx.input.getRotation ()) { 
            case 0: // PORTRAIT

                    bPortrait = true; //portrait orientation picture only: 512/512
                    Renderer.camera.position.set(Renderer.camera.viewportWidth/2, Renderer.camera.viewportHeight/2, 1); //центр сцени -- центр екрану - ідеально!
                    iOrientationFactor = 2;
            break;

            case 90: // LANDSCAPE

                    bPortrait = false; //landscape orientation picture only: 612/256
                    // At 90 degrees the screen's x follows the device's negative y and the
                    // screen's y follows the device's x; 270 uses the opposite signs.
                    fXAxis = -Gdx.input.getAccelerometerY();
                    fYAxis = Gdx.input.getAccelerometerX();
                    Renderer.camera.position.set(Renderer.camera.viewportWidth/2, Renderer.camera.viewportHeight/2, 1); //центр сцени -- центр екрану - ідеально!
                    iOrientationFactor = 1;
            break;

            case 180: // PORTRAIT

                    bPortrait = true; //portrait orientation picture only: 512/512
                    fXAxis = -Gdx.input.getAccelerometerX();
                    fYAxis = -Gdx.input.getAccelerometerY();
                    Renderer.camera.position.set(Renderer.camera.viewportWidth/2, Renderer.camera.viewportHeight/2, 1); //центр сцени -- центр екрану - ідеально!
                    iOrientationFactor = 2;
            break;

            case 270: // LANDSCAPE

                    bPortrait = false; //landscape orientation picture only: 612/256
                    fXAxis = Gdx.input.getAccelerometerY();
                    fYAxis = -Gdx.input.getAccelerometerX();
                    Renderer.camera.position.set(Renderer.camera.viewportWidth/2, Renderer.camera.viewportHeight/2, 1); //центр сцени -- центр екрану - ідеально!
                    iOrientationFactor = 1;
            break;

            default:
            break;
        }
    }

	/**
	 * Splits the sheet into equal cells by integer division, dropping leftover pixels, and
	 * flattens them row by row; each frame lasts 1/FramePerSecond seconds. The bird sheet at 11 by
	 * 2 and 30 fps gives 22 frames of about 0.033 s each.
	 */
	public Animation<TextureRegion> createAnimation(Texture tAnimation, int iFramesHorizontal, int iFramesVertical, float FramePerSecond) {

        TextureRegion[][] tmpFrames = TextureRegion.split(tAnimation, tAnimation.getWidth() / iFramesHorizontal, tAnimation.getHeight() / iFramesVertical);
        TextureRegion[] animationFrames = new TextureRegion[iFramesHorizontal * iFramesVertical];
        
        int index = 0;
        for (int i = 0; i < iFramesVertical; i++) {
            for (int j = 0; j < iFramesHorizontal; j++) {
                animationFrames[index++] = tmpFrames[i][j];
            }
        }

        return new Animation<TextureRegion>(1/FramePerSecond, animationFrames);
    }

    public void createAnimations(){

        animBird = createAnimation(tBird, 11, 2, 30);

    }

    public void setAnimations(){

    }

    public void setClouds(){
        if (bClouds){
            int i;
            for(i = 0; i < iCloudsCount; i++){ //move each cloud and wrap it around once it leaves the scene
                // The offset grows by (0.06 - 0.005 * i) / 2 * iCloudsSpeed per call, so higher
                // clouds move slower: at speed 3, cloud 0 moves 0.09 and cloud 5 moves 0.0525.
                setSprite(sClouds[i], 300, 180, (-250 + i*150) + (fCloudX[i] +=  (0.06f - 0.005 * i) / 2 * iCloudsSpeed) ,   60 + i * 50, 9, 9);
                // Both sides carry the same positive factor, so the wrap point is an offset of 612
                // - 150 * i in either orientation; cloud 0 jumps back to -400 once its offset
                // reaches 612.
                if (fCloudX[i]*iOrientationFactor >= (612 - i*150) * iOrientationFactor) fCloudX[i] = -(400+i*150);
            }
        }
    }

    public void setBird(){
        if (bBird){
            // A fresh sprite is built each call, so the flips below start from an unflipped frame
            // and never accumulate.
            sBird = new Sprite(animBird.getKeyFrame(Renderer.elapsedTime, true));

                if (!bBirdNeedReverse){
                    setSprite (sBird, 20, 45, fBirdX_0 -= 0.3f, 300, 5, 5);
                    sBird.flip (false, false);
                    if (fBirdX_0 <= -100) bBirdNeedReverse = true;}

                // This is a separate if, not an else. On the call where the leftward sweep sets
                // the flag, this block runs too, undoing the 0.3 step and flipping the frame, so
                // the bird pauses for one call at the left turn only.
                if (bBirdNeedReverse){
                    setSprite (sBird, 20, 45, fBirdX_0 += 0.3f, 300, 5, 5);
                    sBird.flip (true, false);
                    if (fBirdX_0 >= 612) bBirdNeedReverse = false;}
        }
    }

    /**
     * Resets the camera one unit in front of the scene centre (256 times the factor, 256), looking
     * straight at it. It then turns by fGravity[0] * xRotateFactor degrees about Y and by
     * -fGravity[1] * yRotateFactor about X. Because the direction is reset first, the turn does
     * not add up across frames.
     */
    public void setRotateCamera(float xRotateFactor, float yRotateFactor){

        // set camera settings
        Renderer.camera.position.set(iOrientationFactor * 256, 256, 173);
        Renderer.camera.lookAt(iOrientationFactor * 256, 256, 172);

        // rotate cam
        Renderer.camera.rotate(Vector3.Y, fGravity[0] * xRotateFactor);
        Renderer.camera.rotate(Vector3.X, -(fGravity[1] * yRotateFactor));
        
    }

}
