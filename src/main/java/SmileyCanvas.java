/*
 * Runs the smiley game on a full-screen canvas. Each paint call both advances one tick of the game
 * and draws it, so the game moves only as fast as repaints arrive. The game_start and paused flags
 * pick one of three screens: a scrolling intro, the play field or a pause banner. During play the
 * smiley rises while fire is held and drops with growing speed when released. Reaching the floor,
 * or touching a snow particle or one of two drifting drops, makes it fall off the field. Key
 * handling only sets the shared int flags that paint reads, and resetGame restores them for a new
 * run.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SmileyCanvas extends FullCanvas 
{
	private SeasonsSmiley_N240_320 midlet;
	public static TextRenderer renderer;
	private int scw;
	/**
	 * Playfield height; paint also reads it through each particle's scene reference.
	 */
	int sch;
	boolean paused = false;
	boolean soundOn = true;
	int score = 0;
	int score_submitted = 0;
	int sub = 0;
	private int cnt;
	private int fallSpeed;
	int blinkCounter;
	private int px,py;
	private int fallX,fallY;
	private int sky1X;
	private int bgOffset;
	private int sky2X;
	private int scrollX;
	/**
	 * 1 while fire is down; any key release clears it, which starts the smiley's descent.
	 */
	int keyHeld;
	/**
	 * Set by the first fire press of a run; until then the smiley neither rises nor sinks.
	 */
	private int launched;
	private int spawnY;
	private int drop1Chance;
	private int drop1RandomY;
	private int drop2Chance;
	private int drop2RandomY;
	/**
	 * 1 once the smiley has been hit or has reached the floor; from then on the scroll, particles
	 * and drops stop moving until finished is set.
	 */
	int falling;
	int gameOver;
	int gameStarted;
	int level;
	/**
	 * Set together with gameOver once the falling sprite passes y 208; it lets the scene scroll
	 * again behind the game-over box.
	 */
	int finished;
	int drop1visible;
	int drop1xincrement = 0;
	int drop2visible;
	int drop2xincrement = 0;
	int d1x;
	int d1y;
	int d2x;
	int d2y;
	/**
	 * Distance score shown in the bottom bar, used as the submitted score and as the source of
	 * highscore.
	 */
	int dist;
	private int dropCount;
	private int dropPhase;
	/**
	 * 0 shows the scrolling intro and 1 the play field; fire switches 0 to 1, and no code in this
	 * class sets it back to 0.
	 */
	private int game_start;
	private int santaX;
	private int santaY;
	private int santaVisible;
	private int santaWait;
	private int santaChance;
	private int santaDir;
	private boolean drop1Collision = false;
	private boolean drop2collision = false;
	private Image bgImg;
	private Image smiley;
	private Image smallDrop;
	private Image[] fallSmiley = new Image[3];
	private Image santaClaus;
	private Image smiley1;

	private int fallFrameCounter;
	private int fallFrame;
	private Drop[] snowParticles = new Drop[4];
	private Random rand;
	int highscore=0;
	/**
	 * 1 while the three-item game-over menu is shown; currentMenuItem indexes menuItems and wraps
	 * between 0 and 2.
	 */
	private int menu;
	private int currentMenuItem;
	/**
	 * 1 while up is held, 2 while down is held, 0 after any release; only the intro scroll reads
	 * it.
	 */
	private int arrow;
	private int creditsOffset;
	private int smileyX = 96;
	private int smileyY = 135;
	private String[] menuItems = new String[] {"PLAY AGAIN","SUBMIT SCORE","MENU"};
	private String[] sframes = new String[] {
			"It's Christmas",
			"season once ",
			"again, time to ",
			"pull out your ",
			"mobile phone",
			"and play Seasons",
			"Smiley :-) the",
			"traditional game",
			"that never fails",
			"to lift the spirits-",
			"and requires no",
			"baking, no tree ",
			"stands, no ",
			"extension cords ",
			"and no shopping.",
			"So don't be a",
			"Scrooge and play ",
			"generously.",
			"Keep smiling     :-)" };

SmileyCanvas(SeasonsSmiley_N240_320 mid) 
	{
		midlet = mid;
		// The playfield is 176x208; paint centres it on a 240x320 screen by translating 32 and 56
		// pixels.
		scw = 176;
		sch = 208;
		rand = new Random();
		dropCount = 4;
		dropPhase = 0;

		for (int l = 0; l < dropCount; l++) {
			// abs of nextInt modulo 75 lies in 0..74, so each particle starts 0 to 74 pixels above
			// the top; x starts are 110, 160, 210 and 260, the last two beyond the right edge.
			spawnY = -Math.abs(rand.nextInt() % 75);
			snowParticles[l] = new Drop(l * 50 + 110, // startX
					spawnY, // startY
					this);
		}
		sky1X = 0;
		bgOffset = 0;
		sky2X = 1000;
		px = scw / 2 - 20;
		py = sch - 50;
		fallFrameCounter = -3;
		fallFrame = 1;
		// Both drops enter at the right edge, x 176, and move left through drop1xincrement and
		// drop2xincrement.
		d1x = 176;
		d2x = 176;
		santaX = -3;
		santaY = 208;
		santaDir = 1;
		santaVisible = 0;
		santaWait = 0;
		try 
		{
			UiHelper.init();
			renderer= new TextRenderer();
			smiley = Image.createImage("/smiley1.png");
			smiley1 = Image.createImage("/smiley11.png");
			bgImg = Image.createImage("/bg.png");
			smallDrop = Image.createImage("/smalldrop.png");
			santaClaus = Image.createImage("/santa.png");
			// Only indices 1 and 2 are loaded, the two values fallFrame takes.
			for (int i = 1; i < 3; ++i) {
				fallSmiley[i] = Image.createImage("/smlyfall" + i + ".png");
			}

		} catch (Exception ex) 
		{
			// A failed load is only logged; construction carries on.
			System.out.println("Image Not Found" + ex);
		}
	}


	// Painting the screen
	public final void paint(Graphics g) {

		// Because paint advances the game, each state change below happens once per repaint, in
		// this order: scroll, smiley motion, Santa, particles, drops, then the overlays.
		if (!paused && game_start == 1) {
			g.setColor(0, 0, 10);
			g.fillRect(0, 0, 240, 320);
			g.translate(32, 56);
			g.setClip(0, 0, 176, 208);

			// start is called on every tick while the smiley has not fallen; a failure is logged
			// and play continues.
			if (soundOn && (falling == 0))

			{
				try {

					midlet.introSound.start();

				} catch (Exception ex) {
					System.out
							.println("Exception in Playing Intro Sound " + ex);
				}
			}

			cnt++;

			// The scene scrolls 2 pixels a tick except while the smiley is mid-fall, and scrolls
			// again once the run has finished.
			if ((falling == 0) || (finished == 1)) {
				scrollX -= 2;
			}
			// With scrollX stepping by -2 from 0, this holds every fifth tick, so dist gains one
			// point per 10 pixels scrolled.
			if (((scrollX % 10) == 0) && (falling == 0)) {
				dist += 1;

			}
			// Wrap the two background images around each other
			if (sky1X + scrollX < -1000) {
				// Example: with sky1X 0 and sky2X 1000, once scrollX reaches -1002 sky1X becomes
				// 2000, placing the first image 1000 pixels after the second.
				sky1X = 1000 + sky2X;
			} else if (sky2X + scrollX < -1000) {
				sky2X = 1000 + sky1X;
			}

			if (falling == 0) {
				// Holding fire lifts the smiley 3 pixels a tick, no higher than the top, and
				// zeroes fallSpeed, so each release starts a fresh acceleration.
				if ((keyHeld == 1) && (launched == 1)) {
					if (py > 0) {
						py -= 3;

						fallSpeed = 0;
					}

				} else if ((keyHeld == 0) && (launched == 1)) {
					// Released, it sinks 6 plus fallSpeed pixels while fallSpeed grows by one a
					// tick (6, 7, 8 and so on) until py reaches sch-40, 168, which counts as
					// hitting the floor.
					if (py < (sch - 40)) {
						py += 6 + fallSpeed;

					} else if (py >= sch - 40) {

						falling = 1;

						fallX = px;
						// On the floor the falling sprite starts 20 pixels above py; after a hit
						// it starts at py.
						fallY = py - 20;
					}
					fallSpeed++;
				}
			} else if (falling == 1) {
					fallY += 6;
					// fallFrameCounter starts at -3 and gains 2 a tick, so frame 1 shows for 11
					// ticks (-1 to 19) and frame 2 from 21 on.
					fallFrameCounter += 2;
				
					if (fallFrameCounter < 20) {
					fallFrame = 1;
				} else {
					fallFrame = 2;
				}

				// Once the sprite passes the bottom the run ends; fallX -100 puts it outside the
				// field.
				if (fallY > 208) {
					finished = 1;
					gameOver = 1;
					fallX = -100;
				}

			}

			g.drawImage(bgImg, sky1X + scrollX, 0, g.TOP | g.LEFT);
			g.drawImage(bgImg, sky2X + scrollX, 0, g.TOP | g.LEFT);

			// After 100 ticks, each tick with Santa hidden rolls 0..149, and a roll of 50 shows
			// him: about one chance in 150 per tick.
			if ((cnt > 100) && (santaVisible == 0)) 
			{
				santaChance = Math.abs(rand.nextInt() % 150);
			}

			if ((cnt > 100) && (santaChance == 50) && (santaVisible == 0)) 
			{
				santaVisible = 1;
			}

			if (santaVisible == 1) 
			{
				// Santa rises 2 pixels a tick from y 208 until above 25, waits there for 10 ticks,
				// then sinks back past 208 and hides; his rising and sinking pause while the
				// smiley is mid-fall.
				if (santaDir == 1) 
				{
					if (santaWait < 10) 
					{
						if ((santaY >= 25) && ((falling == 0) || (finished == 1))) 
						{
							santaY -= 2;
						} else if (santaY < 25) {
							santaWait++;
						}
					} else 
					{
						santaDir = 2;
					}
				} else if (santaDir == 2) 
				{
					if ((santaY <= 208) && ((falling == 0) || (finished == 1))) 
					{
						santaY += 2;
					} else if (santaY > 208) 
					{
						santaDir = 1;
						santaVisible = 0;
						santaWait = 0;
						santaY = 208;
						santaChance = 0;
					}
				}
				g.drawImage(santaClaus, santaX, santaY, g.TOP | g.LEFT);
			}

			for (int i = 0; i < dropCount; i++) {

				Drop sp = snowParticles[i];

				// The particle sits at its start plus its offsets; while it moves, odd ticks shift it
				// one pixel right for the jitter.
				sp.ticks++;
				if ((sp.scene.falling == 0) || (sp.scene.finished == 1)) {
					// Each moving tick drifts a particle 2 left and 3 down; once it has hit the
					// smiley, it also falls 6 pixels a tick while the run is not finished.
					sp.offsetX -= 2;
					sp.offsetY += 3;
				}

				if (sp.hitSmiley && (sp.scene.finished == 0))

					sp.offsetY += 6;
				// On each tick that offsetY sits in sch-53..sch-50, that is 155..158, a roll of 2
				// out of 0..3 turns the particle into variant 1, drawn with smallDrop1 until
				// respawn.
				if ((sp.offsetY >= (sp.scene.sch - 53))
						&& (sp.offsetY <= (sp.scene.sch - 50))) {
					sp.roll = Math.abs(sp.random.nextInt() % 4);
					if (sp.roll == 2) {
						sp.variant = 1;
					}
				}

				// Respawn once the particle leaves the screen
				if ((sp.offsetX + sp.startX < -176) || (sp.offsetY + sp.startY > 208)) {

					// hitSmiley is not cleared here, so a particle that touched the smiley keeps
					// its extra fall after respawning.
					sp.hitDrop1 = false;
					sp.hitDrop2 = false;

					sp.offsetX = 0;
					sp.offsetY = 0;
					sp.variant = 0;
					sp.startY = -Math.abs(sp.random.nextInt() % 75);
				}

				// When Drop.collision reports contact with visible drop 1, the drop is hidden and
				// the particle is drawn as bigDrop, 4 pixels further left, until respawn.
				if (!sp.hitDrop1) {
					if (sp.scene.drop1visible == 1) {
						sp.hitDrop1 = Drop.collision(sp.startX + sp.offsetX, sp.startY
								+ sp.offsetY, 10, 10, sp.scene.d1x
								+ sp.scene.drop1xincrement, sp.scene.d1y, 10,
								10);
						if (sp.hitDrop1 == true) {
							sp.scene.drop1visible = 0;
						}
					}
				}
				if (!sp.hitDrop1 && !sp.hitDrop2) 
				{
					if (sp.variant == 0) 
					{
						if (!(sp.ticks % 2 == 0)
								&& ((sp.scene.falling == 0) || (sp.scene.finished == 1))) 
						{

							g.drawImage(sp.smallDrop, sp.offsetX + sp.startX+1,
									sp.offsetY + sp.startY, g.TOP | g.LEFT);
						} else 
						{
							g.drawImage(sp.smallDrop, sp.offsetX + sp.startX,
									sp.offsetY + sp.startY, g.TOP | g.LEFT);
						}
					} else 
					{
						if (sp.variant == 1) 
						{
							if (!(sp.ticks % 2 == 0)
									&& ((sp.scene.falling == 0) || (sp.scene.finished == 1))) 
							{

								g.drawImage(sp.smallDrop1, sp.offsetX + sp.startX+1,
										sp.offsetY + sp.startY, g.TOP
												| g.LEFT);
							} else 
							{
								g.drawImage(sp.smallDrop1, sp.offsetX + sp.startX,
										sp.offsetY + sp.startY, g.TOP
												| g.LEFT);
							}
						}
					}
				} else if (sp.hitDrop1) 
				{
					if (!(sp.ticks % 2 == 0)
							&& ((sp.scene.falling == 0) || (sp.scene.finished == 1))) 
					{
						g.drawImage(sp.bigDrop, sp.offsetX + sp.startX+1-4,
								sp.offsetY + sp.startY, g.TOP | g.LEFT);
					} 
					else
					{
						g.drawImage(sp.bigDrop, sp.offsetX + sp.startX-4,
								sp.offsetY + sp.startY, g.TOP | g.LEFT);
					}
				}

				// Drop 2 is checked the same way after drop 1; a particle can hold both flags.
				if (!sp.hitDrop2) 
				{
					if (sp.scene.drop2visible == 1) {
						sp.hitDrop2 = Drop.collision(sp.startX + sp.offsetX, sp.startY
								+ sp.offsetY, 10, 10, sp.scene.d2x
								+ sp.scene.drop2xincrement, sp.scene.d2y, 10,
								10);
						if (sp.hitDrop2 == true) {
							sp.scene.drop2visible = 0;
						}
					}
				}
				// The same drawing rules run again after the drop 2 check, so a particle that
				// absorbed drop 2 on this tick already shows as bigDrop.
				if (!sp.hitDrop1 && !sp.hitDrop2) 
				{
					if (sp.variant == 0) 
					{
						if (!(sp.ticks % 2 == 0) 
								&& ((sp.scene.falling == 0) || (sp.scene.finished == 1))) 
						{
							g.drawImage(sp.smallDrop, sp.offsetX + sp.startX+1,sp.offsetY + sp.startY, g.TOP | g.LEFT);
						} 
						else 
						{	
							g.drawImage(sp.smallDrop, sp.offsetX + sp.startX,sp.offsetY + sp.startY, g.TOP| g.LEFT);
						
						}
					} else 
					{
						if (sp.variant == 1) 
						{
							if (!(sp.ticks % 2 == 0)
									&& ((sp.scene.falling == 0) || (sp.scene.finished == 1))) 
							{
								g.drawImage(sp.smallDrop1, sp.offsetX + sp.startX+1,sp.offsetY + sp.startY, g.TOP | g.LEFT);
							} 
							else 
							{
								g.drawImage(sp.smallDrop1, sp.offsetX + sp.startX,sp.offsetY + sp.startY, g.TOP| g.LEFT);
							}
						}
					}
				} 
				else if (sp.hitDrop2) 
				{
					if (!(sp.ticks % 2 == 0)
							&& ((sp.scene.falling == 0) || (sp.scene.finished == 1))) 
					{
						g.drawImage(sp.bigDrop, sp.offsetX + sp.startX+1-4,sp.offsetY + sp.startY, g.TOP | g.LEFT);
					} 
					else 
					{
						g.drawImage(sp.bigDrop, sp.offsetX + sp.startX-4,sp.offsetY + sp.startY, g.TOP | g.LEFT);
					}
				}

				// Once a particle has touched the smiley, hitSmiley stays true until resetGame. Only
				// the frame of first contact starts the fall.
				if (!snowParticles[i].hitSmiley) {
					// The hit box is the smiley's position inset by 2 pixels, tested only while it
					// has not started falling.
					if (falling == 0) {

						snowParticles[i].hitSmiley = collides(
								px + 2, py + 2, 20, 20, 
								snowParticles[i].startX + snowParticles[i].offsetX, 
								snowParticles[i].startY + snowParticles[i].offsetY, 
								10, 10);

					}

					if (snowParticles[i].hitSmiley) {
						falling = 1;
						fallX = px;
						fallY = py;
					}

				}
			}

			// Drop 1 can appear once dist passes 50: a one-in-50 roll per tick, at a y from 50 to
			// 179, entering from x 176.
			if ((dist > 50) && (drop1visible == 0) && (falling == 0)) {
				drop1Chance = Math.abs(rand.nextInt() % 50);
				if (drop1Chance == 25) {
					drop1visible = 1;
					drop1xincrement = 0;
					drop1RandomY = Math.abs(rand.nextInt() % 130) + 50;
					d1y = drop1RandomY;

				}
			} else if (drop1visible == 1) {
				// It is hidden after moving more than 10 pixels past the left edge, but still
				// drawn on this tick.
				if ((d1x + drop1xincrement) < -10) {
					drop1visible = 0;
				}
				if ((falling == 0) || (finished == 1)) {
					drop1xincrement -= 2;
				}
				// drop1Collision stays true until resetGame; a hit sets falling, hides the drop
				// and starts the fall at the smiley's position.
				if ((drop1Collision == false) && (falling == 0)) {
					drop1Collision = collides(px + 2, py + 2, 20, 20,
							d1x + drop1xincrement, d1y, 10, 10);
				}
				if (drop1Collision) {
					falling = 1;
					drop1visible = 0;
					fallX = px;
					fallY = py;
				}
				g.drawImage(smallDrop, d1x + drop1xincrement, d1y,
						Graphics.TOP | Graphics.LEFT);

			}

			// Drop 2 follows the same rules from dist 100, with a one-in-30 roll.
			if ((dist > 100) && (drop2visible == 0) && (falling == 0)) {
				drop2Chance = Math.abs(rand.nextInt() % 30);
				if (drop2Chance == 15) {
					drop2visible = 1;
					drop2xincrement = 0;
					drop2RandomY = Math.abs(rand.nextInt() % 130) + 50;
					d2y = drop2RandomY;

				}
			} else if (drop2visible == 1) {
				if ((d2x + drop2xincrement) < -10) {
					drop2visible = 0;
				}
				if ((falling == 0) || (finished == 1)) {
					drop2xincrement -= 2;
				}
				if ((drop2collision == false) && (falling == 0)) {
					drop2collision = collides(px + 2, py + 2, 20, 20,
							d2x + drop2xincrement, d2y, 10, 10);
				}
				if (drop2collision) {
					falling = 1;
					drop2visible = 0;
					fallX = px;
					fallY = py;
				}
				g.drawImage(smallDrop, d2x + drop2xincrement, d2y,
						Graphics.TOP | Graphics.LEFT);

			}

			if (falling == 0) 
			{
				g.drawImage(smiley, px , py,
						Graphics.TOP | Graphics.LEFT);
			} else if (falling == 1) 
			{
				g.drawImage(fallSmiley[fallFrame], fallX , fallY,
						Graphics.TOP | Graphics.LEFT);
			}

			// Bottom status bar: black, white and grey strips behind the best score and distance.
			g.setColor(0,0,0);
			g.fillRect(0,193, 176, 12);
			g.setColor(255,255,255);
			g.fillRect(1, 195, 174, 12);
			g.setColor(177,177,177);
			g.fillRect(2, 196, 172, 12);


			// highscore changes only when PLAY AGAIN is chosen, so Best does not include the
			// current run.
			UiHelper.draw(g,"Best "+highscore, (scw/2)+50, sch-9, g.TOP | g.LEFT, 0, UiHelper.textFont2);
			UiHelper.draw(g,"Distance  ", 40, sch-9, g.TOP | g.LEFT, 0, UiHelper.textFont2);
			UiHelper.draw(g,""+dist, 80, sch-9, g.TOP | g.LEFT, 0, UiHelper.textFont2);
			g.setClip(0,0,scw,sch);
			// The game-over box shows until fire opens the menu; the three buttons then replace
			// it.
			if ((finished == 1)&&(gameOver==1)&&(menu==0)) 
			{
				g.setColor(0, 0, 0);
				g.fillRect(18, 58, scw - 36, 74);
				g.setColor(255, 255, 255);
				g.fillRect(20, 60, scw - 40, 70);
				g.setColor(177, 177, 177);
				g.fillRect(22, 62, scw - 44, 66);
				TextRenderer.drawText(g,"Oops your",(scw/2)-2,74,g.TOP | g.LEFT);
				TextRenderer.drawText(g,"smile has been",(scw/2)-4,90,g.TOP | g.LEFT);
				TextRenderer.drawText(g,"wiped out",(scw/2)-2,106,g.TOP | g.LEFT);
				g.setClip(0, 0, scw, sch);
			}
			else if (menu==1)
			{
				// Buttons sit 20 pixels apart from y 50; the selected item uses buttonEnableImage.
				for(int i=0;i<menuItems.length;i++)
				{
					if(currentMenuItem==i)
					{
						g.drawImage(midlet.mainCanvas.buttonEnableImage,scw/2,50+(i*20),Graphics.TOP | Graphics.HCENTER);
					}
					else
					{
						g.drawImage(midlet.mainCanvas.buttonOver1Image,scw/2,50+(i*20),Graphics.TOP | Graphics.HCENTER);
					}
				}
				g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
				g.setColor(0, 255, 255);
				
				for(int i=0;i<menuItems.length;i++)
				{
					TextRenderer.drawText(g,menuItems[i], scw/2, 50+(i*20)+5,Graphics.TOP | Graphics.LEFT);
				}
				g.setClip(0, 0, scw, sch);
				
			}

		} 
		else if (!paused && game_start == 0)
		{
			g.setColor(0, 0, 10);
			g.fillRect(0, 0, 240, 320);
			g.translate(32, 56);
			g.setClip(0, 0, scw, sch);
			blinkCounter++;
			g.drawImage(midlet.mainCanvas.menuBackground, 0,0, Graphics.TOP | Graphics.LEFT);
			// Scrolling intro text, only lines inside the visible band are drawn
			for(int i=0;i<sframes.length;i++)
			{
				if((50+(i*15)+creditsOffset<175)&&(50+(i*15)+creditsOffset>40))
				{
					TextRenderer.drawText(g,sframes[i],(scw/2)-3,50+(i*15)+creditsOffset,g.TOP | g.LEFT);
				}
			}
			g.setClip(0, 0, scw, sch);
			// The first smiley scrolls with the text and vanishes below offset -100; a second one
			// appears once the offset is below -150, drawn 180 pixels lower.
			if(creditsOffset>-100)
			{
			g.drawImage(smiley1, smileyX, smileyY+creditsOffset, Graphics.TOP | Graphics.LEFT);
			}
			if(creditsOffset<-150)
			{
			g.drawImage(smiley1, smileyX+38, smileyY+creditsOffset+180, Graphics.TOP | Graphics.LEFT);
			}
			// The 19 lines reach 50+19*15 = 335, past sch-50 = 158, so scrolling is on; down steps
			// of 5 stop at offset -180, where 335-180 = 155 is no longer above 158, and up stops
			// at 0.
			if((50+(sframes.length*15))>sch-50)
			{
			if (arrow==1)
			{
				if (creditsOffset< 0)
					creditsOffset+=5;
			}
			else if(arrow==2)
			{
				if ((50+(sframes.length*15))+creditsOffset>sch-50)
				creditsOffset-=5;
			}
			}
			
			// Blinking scroll arrows
			if((50+(sframes.length*15))>sch-50)
			{
				// The arrows blink by skipping every eighth tick; up shows once the text is
				// scrolled down, and down shows while text remains below.
				if(creditsOffset<0&&(blinkCounter%8)!=0)
				{
					g.drawImage(midlet.mainCanvas.arrupImage, scw/2, 25,Graphics.TOP | Graphics.HCENTER);	
					
				}
				if(((50+(sframes.length*15))+creditsOffset)>sch-50&&(blinkCounter%8)!=0) 
				{
					g.drawImage(midlet.mainCanvas.arrdownImage,scw/2,sch-13,Graphics.BOTTOM | Graphics.HCENTER);	
				}
			}
			
			// Errors while drawing the shared snow array are swallowed so the intro still paints.
			try
			{
			for (int i=0;i<100;i++)
			{
				MainCanvas.snow[i].draw(g);
			}
			}catch(Exception e){}
			
		}
		
		else 
		{
			// Reached whenever paused is set, on the intro as well as in play; no game state
			// advances here, and only the banner and a bottom bar with Continue are drawn.
			g.translate(32, 56);
			g.setColor(0,0,0);
			g.fillRoundRect(5,(sch/2)-10,scw-10,20,10,10);
			g.setColor(255,255,255);
			g.fillRoundRect(6,(sch/2)-9,scw-12,18,10,10);
			g.setColor(177,177,177);
			g.fillRoundRect(7,(sch/2)-8,scw-14,16,10,10);
			TextRenderer.drawText(g,"PAUSED",scw/2,(sch/2)-5,g.TOP | g.LEFT);
			g.setColor(0,0,0);
			g.fillRect(0,193, 176, 12);
			g.setColor(255,255,255);
			g.fillRect(1, 195, 174, 12);
			g.setColor(177,177,177);
			g.fillRect(2, 196, 172, 12);
			
			TextRenderer.drawText(g,"Continue", (scw/2)+50, sch-10, g.TOP | g.LEFT);
		}

	}

	// Checks whether a corner or the centre of the 10x10 box at (drop2X, drop2Y)
	// lies inside the 20x20 box at (drop1X, drop1Y); the size arguments are not used
	private static boolean collides(int drop1X, int drop1Y, int drop1W, int drop1H, int drop2X,int drop2Y,int drop2W,int drop2H) 
	{
		boolean collision = false;
		int c1x, c1y;
		int c1xR, c1yB;
		int c2x, c2y;
		int c2xR, c2yB;
		c1x = drop1X;
		c1y = drop1Y;
			c1xR = drop1X+20;
			c1yB = drop1Y+20;

			c2x = drop2X;
			c2y = drop2Y;
			c2xR = drop2X + 10;
			c2yB = drop2Y + 10;

			// Comparisons are strict, so touching edges miss: with box 1 at (10,10), a box 2 at
			// (25,25) hits through its top-left corner, while one at (30,10) fails every check.
			if ((c2x > c1x) && (c2x < c1xR) && (c2y > c1y)
					&& (c2y < c1yB)) {
				collision = true;
			} // check 1, 1
			else if ((c2xR > c1x) && (c2xR < c1xR) && (c2y > c1y)
					&& (c2y < c1yB)) {
				collision = true;
			} // check 2, 1
			else if ((c2xR > c1x) && (c2xR < c1xR) && (c2yB > c1y)
					&& (c2yB < c1yB)) {
				collision = true;
			} // check 2, 2
			else if ((c2x > c1x) && (c2x < c1xR) && (c2yB > c1y)
					&& (c2yB < c1yB)) {
				collision = true;
			} // check 1, 2
			else if ((c2x + 5 > c1x) && (c2x + 5 < c1xR) && (c2y + 5 > c1y)
					&& (c2y + 5 < c1yB)) {
				collision = true;
			} // centre

	
		return collision;
	}

	/**
	 * Restores run state for PLAY AGAIN; highscore, paused, game_start, the intro scroll and
	 * fallSpeed are kept, and particles keep their x columns but get new start heights.
	 */
	public final void resetGame()
	{
		cnt = 0;
		drop1visible = 0;
		drop2visible = 0;
		drop1Collision=false;
		drop2collision=false;
		launched = 0;
		falling = 0;
		px = scw / 2 - 20;
		py = sch - 50;
		fallFrameCounter = -3;
		fallFrame = 1;
		finished = 0;
		menu = 0;
				scrollX = 0;
		sky1X = 0;
		bgOffset = 0;
		sky2X =1000;
		dist=0;
		gameOver = 0;
		launched = 0;
		santaX = -3;
		currentMenuItem=0;
		santaY = 208;
		santaDir = 1;
		santaVisible = 0;
		santaWait = 0;
		santaChance = 0;
		for(int pos=0; pos<4; pos++)
		{
			snowParticles[pos].offsetX=0;
			snowParticles[pos].offsetY=0;	
			spawnY = -Math.abs(rand.nextInt() % 75);
			snowParticles[pos].startY = spawnY;
			snowParticles[pos].hitDrop1=false;
			snowParticles[pos].hitDrop2=false;
			snowParticles[pos].hitSmiley= false;	
			snowParticles[pos].variant=0;
		}
		// The intro smiley moves from its first position (96,135) to (98,112).
		smileyX = 98;
		smileyY = 112;
		
	}

	/**
	 * Any key release stops the climb and the intro scrolling, whichever key was let go.
	 */
	public final void keyReleased(int keyCode) {

		keyHeld = 0;
		arrow=0;
	}

	public final void keyPressed(int keyCode) {

		switch (keyCode) {
		case -6:
			// Returns to the main canvas on its submenu with the first item selected; this
			// canvas's state is left as it is.
			midlet.mainCanvas.menuSelectedItem = 0;
			midlet.mainCanvas.state = "submenu";
			midlet.display.setCurrent(midlet.mainCanvas);
			break;

		case -7:
			// Toggles pause; paint then shows the banner and stops advancing the game.
			if (paused) {

				paused = false;

			} else if (!paused) {

				paused = true;

			}
			break;
			
case -1 :
case Canvas.KEY_NUM2:
   arrow=1;
	   
   // In the game-over menu, up moves the selection and wraps from 0 to 2.
   if ((menu == 1))
   {
			currentMenuItem--;
			if (currentMenuItem< 0) 
			{
				currentMenuItem=2;
			}
   }
break;
case -2 :
case Canvas.KEY_NUM8:
   arrow=2;
   if ((menu == 1))
	{
		currentMenuItem++;
		if (currentMenuItem > 2)
		{
			currentMenuItem = 0;
		}
	}

break;
case -3 :
case Canvas.KEY_NUM4:
break;
case -4 :
case Canvas.KEY_NUM6:
break;
case -5 :
case Canvas.KEY_NUM5:
	// Fire has four roles, chosen in order: leave the intro, start or hold a climb during play,
	// open the menu after game over, and act on the chosen menu item.
	if (game_start == 0) 
	{
		game_start  = 1;
	}
	else
	{
		if ((finished == 0) && (gameOver == 0) && (menu == 0)&&(game_start==1))
		{

			// launched stays 1 for the rest of the run, while keyHeld drops on release to start
			// the descent.
			keyHeld = 1;
			launched = 1;
		} 
		else if ((finished == 1) && (gameOver == 1) && (menu == 0)) 
		{
			menu = 1;

		}
		else if (menu == 1)
		{
			if (currentMenuItem == 0)
			{
				// highscore is raised only here, from the finished run's dist, before resetGame
				// clears dist.
				if (dist > highscore) 
				{
					highscore = dist;
				}
				falling = 0;
				resetGame();
				try 
				{

					midlet.introSound.stop();

				} catch (Exception ex) 
				{
					System.out.println("Exception in Playing Intro Sound " + ex);
				}

			}
			else if(currentMenuItem==1)
			{
				score = dist;
				sub = 1;
				HighScores.load(HighScores.names,HighScores.scores);
				// A score not above any of the five stored scores skips name entry and returns to
				// the menu; otherwise NameEntryForm takes over the display.
				if ( (score <=HighScores.scores[0]) &&(score <=HighScores.scores[1] ) &&(score <=HighScores.scores[2]) &&(score <=HighScores.scores[3]) && (score <=HighScores.scores[4]) )
				{
					midlet.mainCanvas.state = "menu";
					midlet.display.setCurrent(midlet.mainCanvas);
				}
				else
				{
					midlet.nameEntryForm = new NameEntryForm(midlet);
					midlet.display.setCurrent(midlet.nameEntryForm);
				}

			}
			
			else if (currentMenuItem == 2) 
			{
				// Leaves for the main menu with the first item selected and highScores.submitted
				// set to 1.
				midlet.mainCanvas.state = "menu";
				midlet.mainCanvas.menuSelectedItem=0;
				midlet.highScores.submitted=1;
				midlet.display.setCurrent(midlet.mainCanvas);
			}
		}
	}
break;
default:
break;
		}

	}
}
