/*
 * Shows a three-page help screen built with scene2d: page 0 holds general rules, page 1 lists
 * allied units beside their icons, and page 2 lists enemies, each drawn as a halo behind the
 * enemy's first animation frame. show() creates the labels and halo images, fills the page text,
 * attaches listeners to the Previous, Next and Game Screen buttons, and lays out the current page
 * inside a vertically scrolling pane above a row of three buttons. The Previous and Next listeners
 * share presentAction, helpText, text1, whiteCircle, compositeImage and textTable. Each click
 * moves presentAction within 0..2, clears textTable and rebuilds one row per line of the chosen
 * page. render() only advances and draws the stage on black, so the buttons respond only after
 * show() has attached their listeners.
 */
package com.me.defenderstory3;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Keeps its state in fields rather than locals because the button listeners are anonymous classes
 * created inside show(), and they read and change that state when clicked. presentAction starts at
 * 0 and show() never resets it, so the page index survives leaving and re-entering the screen.
 */
public class HelpScreen2 extends AbstractScreen {


    Image storypic;
    Image char1pic;
    Image char2pic;
    Texture story;
    Texture character;
    Texture arlong;
    /**
     * Root layout table that fills the stage. Its first row holds the scroll pane; its second row
     * holds the three buttons, each one third of the screen width.
     */
    Table table;
    /**
     * Content table inside the scroll pane. Each row is a left cell 10% of the screen wide (a
     * spacer, unit icon or halo stack) followed by a wrapping label 80% wide. The two navigation
     * listeners clear and refill it on every page change.
     */
    Table textTable;
    /**
     * Previous button; its listener lowers presentAction by one unless the first page, 0, is
     * already on screen.
     */
    TextButton choice1;
    /**
     * Next button; its listener raises presentAction by one unless page 2, the last index of
     * helpText, is already on screen.
     */
    TextButton choice2; // options to choose from
    /**
     * Game Screen button; it switches to DefenderGame.gameScreen and leaves presentAction as it
     * is, so a later show() lays out the page that was last viewed.
     */
    TextButton choice3;
    /**
     * Wraps textTable. Horizontal scrolling is disabled, so the content is fitted to the pane's
     * width and long text wraps inside its label cell instead of scrolling sideways.
     */
    ScrollPane pane;
    SequenceAction[] storyactions;
    float timeDelay = 0;
    /**
     * Index of the page on screen and the first index into helpText. The guards in the Previous
     * and Next listeners keep it within 0..2.
     */
    int presentAction = 0;
    /**
     * Page text, indexed as helpText[page][line]. The length of a page's array is the number of
     * rows built for it. Every row consumes one label from text1, so a page may hold at most 36
     * lines.
     */
    String[][] helpText;
    /**
     * Pool of 36 reusable labels. Rows take them in order through a counter that restarts at 0 on
     * every rebuild, so label k always shows line k of the current page.
     */
    Label[] text1;
/**
 * One Stack per enemy row of page 2. Row i uses slot i-1, so enemy rows 1..20 map to slots 0..19.
 */
Stack [] compositeImage;
/**
 * Halo images, one per enemy slot, placed underneath the enemy frame inside the matching Stack in
 * compositeImage.
 */
Image []  whiteCircle;

    /**
     * Allocates the widgets and arrays that show() later fills. No listeners or text are set up
     * here, so the screen has no usable content until show() runs.
     */
    public HelpScreen2(DefenderGame game) {
        super(game);

        // Root table; show() configures it and adds it to the stage.
        table = new Table();
        choice1 = new TextButton("Previous", getSkin());
        choice2 = new TextButton("Next", getSkin());
        choice3 = new TextButton("Game Screen", getSkin());
        // show() replaces each of the three inner arrays with one sized to its page (4, 18 and 21
        // lines) before any row is built. The inner length of 30 therefore never decides a row
        // count.
        helpText = new String[3][30];
        // 36 labels is the upper bound on lines per page. The largest page filled in show() has 21
        // lines, which leaves room to grow.
        text1 = new Label[36];
        // Twenty slots match the twenty enemy lines, rows 1..20 of page 2. The halo array on the
        // next line has the same length.
        compositeImage = new Stack[20];
        whiteCircle = new Image[20];

    }

    /**
     * Runs when this screen becomes current. Order matters here: halos and labels must exist
     * before the initial layout uses them, and textTable must be reassigned before the pane wraps
     * it.
     */
    public void show() {
        // Lets AbstractScreen run its own setup before this screen adds widgets to the inherited
        // stage.
        super.show();
        // Sets the button captions again each time the screen is shown; they were first set when
        // the buttons were built.
        choice1.setText("Previous");
        choice2.setText("Next");
        choice3.setText("Game Screen");
        // Builds a fresh halo and an empty Stack for each of the 20 enemy slots. Page 2 rebuilds
        // replace the Stacks again but reuse these halos.
        for (int i = 0; i < 20; i++) {
            whiteCircle[i] = new Image();
            whiteCircle[i].setDrawable(new TextureRegionDrawable(Assets.HaloArlong));
            // Sets the halo image's own size to 164 by 164. Once the halo sits inside a Stack, the
            // Stack's layout resizes each child to the Stack's bounds, so the table cell decides
            // the drawn width.
            whiteCircle[i].setWidth(164);
            whiteCircle[i].setHeight(164);
            compositeImage[i] = new Stack();
        }


        // Creates all 36 row labels with a font picked by screen size. The size check is repeated
        // per label but gives the same answer for every one.
        for (int i = 0; i < text1.length; i++) {
            // Screens at most 800 wide and at most 480 high get fontC20; anything larger in either
            // dimension gets fontC25. For example, 800x480 uses fontC20, 1280x720 uses fontC25,
            // and 800x600 also uses fontC25 because its height exceeds 480.
            if (Gdx.graphics.getHeight() <= 480 && Gdx.graphics.getWidth() <= 800) {
                Label.LabelStyle style = new Label.LabelStyle(Assets.fontC20, Color.WHITE);
                // The label's starting text is overwritten with a page line before the label is
                // placed in any row.
                text1[i] = new Label("Points", style);
            } else {
                Label.LabelStyle style = new Label.LabelStyle(Assets.fontC25, Color.WHITE);
                text1[i] = new Label("Points", style);
            }
            // Wrapping lets long help lines flow onto several lines within the fixed 80% cell
            // width instead of widening the row and the pane content.
            text1[i].setWrap(true);
        }

        // Resizes the stage viewport to the current window size and centres its camera, so the
        // screen-width fractions used for cells and buttons match what is drawn.
        stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
        storypic = new Image();
        storypic.setWidth(Gdx.graphics.getWidth() / 2f);
        storypic.setHeight(Gdx.graphics.getHeight() / 2f);

        // helpText[presentAction][whichLine]
        helpText[0] = new String[4];
        // Page 0 has four lines of general rules. Each becomes its own row with an empty spacer on
        // the left, so its text lines up with the text column on the other pages.
        helpText[0][0] = " Defender Story is a tower defense game with RPG elements. Throughout your journey, you must prevent enemies from reaching the places your hero protects.";
        helpText[0][1] = "Every enemy that manages to go through you will deplete your hero health. When you health level has reached zero, the game is over.";
        helpText[0][2] = "Your hero can recruit allied soldiers to help him to defeat waves of enemies.";
       // The two string parts are joined into one line. The embedded newline forces a break inside
       // the same label, so one row shows two paragraphs.
       helpText[0][3] = " Every time an enemy dies, you gain  experience points, money and gems. Money can be used to buy farmers, while gems are used to transform them into units with special abilities.  Experience points  can be used to level up your hero and allied units. \n" +
                " During the game, you make story choices that will result in being granted access to different allied units, but also prestige points in ruthlessness and in empathy. If you have enough empathy or ruthlessness points, you will be able to access different spells that will have protective or destructive effects.";
        helpText[1] = new String[18];
        helpText[1][0] = "Every allied unit (except the farmers) can be leveled-up at the cost of experience points so as to improve damages, speed, and simultaneous number of strikes on enemies. Some units have special abilities that can be very powerful when upgraded. \n" +
                " The different types of units you can have at your side are as follows:";
        helpText[1][1] = "Arlong: a single sword slashing unit that can be placed on the map for free. No specific ability. Small radius of attack.";
        helpText[1][2] = "Archers: obtained by dropping 3 Yellow gems on a farmer. They damage enemies with bow and arrows. They have a very long range. They possess the Critical ability - they have a chance to inflict critical damages to the enemy.";
        helpText[1][3] = "Necromancers: obtained by dropping x2 Blue + 1 Red gems on a farmer. They damage enemies with magic. They have a long range. They possess the rise undead ability - they have a chance to add a risen unit to the stack of available units every time they kill an opponent. They can raise up to 5 undead.";
        helpText[1][4] = "Risen: they are undead made available by the necromancer at no cost. They use slashing attacks and have a small radius of effect. They have no particular ability.";
        helpText[1][5] = "Knights: obtained by dropping 1 Yellow + 1 Blue + 1 Red gems on a farmer. These virtuous paladins are slashing units with a small radius of attack. They have the Inspire ability - they can increase other units damages. This ability can be stacked. The more knights the more damages other units do. Knights do extra damages against undead.";
        helpText[1][6] = "Black Guards: obtained by dropping 1 Blue + 2 Red gems on a farmer. These feared inquisitors of the church are slashing units with a small radius of attack. They have the Poison ability - they can poison enemy units for a limited time, taking away a percentage of their health. Snake people and undead are immune to poison.";
        helpText[1][7] = "Witches: obtained by dropping 3 Blue gems on a farmer. They damage enemies through magic. They have a small radius of attack. They have the Portal ability - they have a chance to teleport enemies back to the beginning of the level.";
        helpText[1][8] = "Barbarians: obtained by dropping 1 Red + 2 Yellow gems on a farmer. They are slashing units with a small radius of attack. They have the Plunder ability - every unit they kill will bring back more gold. Barbarians can't use plunder on animals and insects (animals don't transport gold with them). Barbarians's plunder works better on undead (undead wear valuable antiques weapons, armors, etc... ).";
        helpText[1][9] = "Vampires: obtained by dropping 3 Red gems on a farmer. They are slashing units with a small radius of attack. They have the Feed ability - there is a chance that their damage is increased every time they kill a unit. They can become very powerful, but vampires can't feed on undead.";
        helpText[1][10] = "Rangers:  obtained by dropping 2 Red + 1 Yellow gems on a farmer. They are slashing units with a small radius of attack. They have the Trap ability - they have a chance to slow down units. Ranger cannot trap flying units. Ranger trap works better on giant units (trap is twice likely to work).";
        helpText[1][11] = "If you place different units near each other, you can get Combo effect that give you bonuses:";
        helpText[1][12] = "The \"three mousquetaires\" (which were in fact 4) combo: (3 knights + arlong in game) - all units in game deal an extra 5% damage";
        helpText[1][13] = "The \"Bald is Beautiful\" combo: (4 necromancers in game) - extra 3 point of xp gained for each unit killed in game ";
        helpText[1][14] = "The \"Charlie's Angels\" combo: (ranger, vampire, witches in game) a sexy combo that automatically slows down (dazzled) all enemies that get near rangers by 5%";
        helpText[1][15] = "The \"The Good, the bad and the ugly\" combo: (knight, black guard, barbarian in game) a troubled trio that gives +1 gold for each unit killed in game";
        helpText[1][16] = "The \"george R romero\" combo: (4 risen undead in game) - feeding frenzy - the speed of attack of all is raised by 5%";
        helpText[1][17] = "The \"Hell hath no fury\" combo: (4 witches concentrated in game) -20% time for spell casting";


        helpText[2] = new String[21];
        helpText[2][0] = "Enemies : \n" +
                " Armored opponents are less vulnerable to sword and arrow but more vulnerable to magic. Non armored opponents more vulnerable to sword and arrows but more resilient to magic (the archer critical ability apply the same way in both cases, though). The different types of enemies are:";
        helpText[2][1] = " 1. Goblins. Not armored. ";
        helpText[2][2] = " 2. Giant Goblins. Not armored.";
        helpText[2][3] = " 3. Goblin Shamans. Not armored.";
        helpText[2][4] = " 4. Bandits. Armored.";
        helpText[2][5] = " 5. Bandit Leaders. Not armored.";
        helpText[2][6] = " 6. Monks. Not armored.";
        helpText[2][7] = " 7. Behemots. Armored.";
        helpText[2][8] = " 8. Undead swordman. Not armored.";
        helpText[2][9] = " 9. Undead archer. Not armored.";
        helpText[2][10] = " 10. Undead armored knight. Armored.";
        helpText[2][11] = " 11. Golems. Armored.";
        helpText[2][12] = " 12. Frost Giants. Armored.";
        helpText[2][13] = " 13. Minotaurs. Not armored.";
        helpText[2][14] = " 14. Sword Demons. Not armored.";
        helpText[2][15] = " 15. Flying nuisances. Not armored.";
        helpText[2][16] = " 16. Dragons. Not armored.";
        helpText[2][17] = " 17. Spiders. Not armored.";
        helpText[2][18] = " 18. Antlions. Not armored.";
        helpText[2][19] = " 19. Snake Men. Not armored.";
        helpText[2][20] = " 20. Snake Women. Not armored.";


        // Assigns a first content table. The field is reassigned further down before the pane is
        // built, and the listeners read the field only when clicked, so they work on that later
        // table.
        textTable = new Table();


        // Routes touch and key input to the stage so the three buttons receive their events.
        Gdx.input.setInputProcessor(stage);

        // Previous handler: on release, plays the click sound and, if not already on page 0, steps
        // back one page and rebuilds textTable from scratch.
        choice1.addListener(new DefaultInputListener() {
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                Assets.click.play();
                // On page 0 the click still plays the sound, but the page and layout are left
                // untouched.
                if (presentAction > 0) {
                    presentAction--;
                    // Clearing removes every cell and its actor. Reused labels and halos can then
                    // be placed again, and no rows from the previous page remain.
                    textTable.clear();
                    // Label index for this rebuild. It advances once per row, so row i shows
                    // text1[i].
                    int cntlabel = 0;
                    for (int i = 0; i < helpText[presentAction].length; i++) {

                        // Each line starts a new row whose cells expand to share spare space. The
                        // left cell is added before the label so it always lands in column 0.
                        textTable.row().expand();
                        if (presentAction == 0) {
                            // Page 0 rows get only an empty 10%-wide spacer, which keeps their
                            // text in the same column as the text on the other pages.
                            textTable.add().width(Gdx.graphics.getWidth() * 0.1f).top().left();
                        }
                        // Page 1: row 0 and combo rows 11..17 get a spacer, and rows 1..10 get the
                        // unit icon matching the unit line at the same index of helpText[1].
                        if (presentAction == 1) {
                            if (i == 0) {
                                textTable.add().width(Gdx.graphics.getWidth() * 0.1f).top().left();
                            }
                            if (i == 1) {
                                // Each rebuild creates fresh Images from the icon assets; for
                                // example, row 1 places IconArlong beside the Arlong line.
                                textTable.add(new Image(Assets.IconArlong)).width(Gdx.graphics.getWidth() * 0.1f).top().left();
                            }
                            if (i == 2) {
                                textTable.add(new Image(Assets.IconArcher1)).width(Gdx.graphics.getWidth() * 0.1f).top().left();
                            }
                            if (i == 3) {
                                textTable.add(new Image(Assets.IconNecromancer1)).width(Gdx.graphics.getWidth() * 0.1f).top().left();
                            }
                            if (i == 4) {
                                // Row 4 is the Risen line and uses IconSkelly1.
                                textTable.add(new Image(Assets.IconSkelly1)).width(Gdx.graphics.getWidth() * 0.1f).top().left();
                            }
                            if (i == 5) {
                                textTable.add(new Image(Assets.IconKnight1)).width(Gdx.graphics.getWidth() * 0.1f).top().left();
                            }
                            if (i == 6) {
                                // Row 6 is the Black Guards line and uses IconEKnight1.
                                textTable.add(new Image(Assets.IconEKnight1)).width(Gdx.graphics.getWidth() * 0.1f).top().left();
                            }
                            if (i == 7) {
                                textTable.add(new Image(Assets.IconWitch1)).width(Gdx.graphics.getWidth() * 0.1f).top().left();
                            }
                            if (i == 8) {
                                textTable.add(new Image(Assets.IconBarbarian1)).width(Gdx.graphics.getWidth() * 0.1f).top().left();
                            }
                            if (i == 9) {
                                textTable.add(new Image(Assets.IconVampire1)).width(Gdx.graphics.getWidth() * 0.1f).top().left();
                            }
                            if (i == 10) {
                                // Row 10, Rangers, is the last unit with an icon; rows after it
                                // are combo descriptions.
                                textTable.add(new Image(Assets.IconRanger1)).width(Gdx.graphics.getWidth() * 0.1f).top().left();
                            }
                            // Rows 11 to 17 hold combo text, which has no icon. Each gets an empty
                            // spacer of the same width so the text column stays aligned.
                            if (i == 11) {
                                textTable.add().width(Gdx.graphics.getWidth() * 0.1f).top().left();
                            }
                            if (i == 12) {
                                textTable.add().width(Gdx.graphics.getWidth() * 0.1f).top().left();
                            }
                            if (i == 13) {
                                textTable.add().width(Gdx.graphics.getWidth() * 0.1f).top().left();
                            }
                            if (i == 14) {
                                textTable.add().width(Gdx.graphics.getWidth() * 0.1f).top().left();
                            }
                            if (i == 15) {
                                textTable.add().width(Gdx.graphics.getWidth() * 0.1f).top().left();
                            }
                            if (i == 16) {
                                textTable.add().width(Gdx.graphics.getWidth() * 0.1f).top().left();
                            }
                            if (i == 17) {
                                textTable.add().width(Gdx.graphics.getWidth() * 0.1f).top().left();
                            }
                        }
                        // Page 2: row 0, the heading, gets a spacer; rows 1..20 each get a Stack
                        // holding halo slot i-1 under the enemy's first frame.
                        if (presentAction == 2) {
                            // Tints the content table opaque white, which leaves the colours of
                            // its children unchanged. It runs once per row of this page with the
                            // same result each time.
                            textTable.setColor(1, 1, 1, 1);
                            if (i == 0) {
                                textTable.add().width(Gdx.graphics.getWidth() * 0.1f).top().left();
                            }
                            // enemy rows: halo image with the enemy's first animation frame on top
                            if (i == 1) {
                                // A new Stack replaces the one in slot i-1; for row 1 that is slot
                                // 0. A Stack draws its children in the order they were added, so
                                // adding the halo first puts it underneath.
                                compositeImage[i - 1] = new Stack();
                                // A scene2d actor has only one parent. Adding the halo here
                                // detaches it from whichever Stack held it on an earlier visit to
                                // page 2.
                                compositeImage[i - 1].add(whiteCircle[i - 1]);
                                // getKeyFrame(0) takes the animation's frame at time 0, so each
                                // enemy is shown as a still of its first frame.
                                compositeImage[i - 1].add(new Image(Assets.goblinDownLeftAnim.getKeyFrame(0)));
                                // The Stack gets the 10% column width; on an 800-wide screen that
                                // is 80 pixels for the halo and the enemy frame together.
                                textTable.add(compositeImage[i - 1]).width(Gdx.graphics.getWidth() * 0.1f).top().left();

                            }
                            if (i == 2) {
                                compositeImage[i - 1] = new Stack();
                                compositeImage[i - 1].add(whiteCircle[i - 1]);
                                compositeImage[i - 1].add(new Image(Assets.fatGoblinDownLeftAnim.getKeyFrame(0)));
                                textTable.add(compositeImage[i - 1]).width(Gdx.graphics.getWidth() * 0.1f).top().left();

                            }
                            if (i == 3) {
                                compositeImage[i - 1] = new Stack();
                                compositeImage[i - 1].add(whiteCircle[i - 1]);
                                compositeImage[i - 1].add(new Image(Assets.shamanDownLeftAnim.getKeyFrame(0)));
                                textTable.add(compositeImage[i - 1]).width(Gdx.graphics.getWidth() * 0.1f).top().left();

                            }
                            if (i == 4) {
                                compositeImage[i - 1] = new Stack();
                                compositeImage[i - 1].add(whiteCircle[i - 1]);
                                // Row 4 pairs the bandit frame with halo slot 3, matching the "4.
                                // Bandits" line.
                                compositeImage[i - 1].add(new Image(Assets.banditDownLeftAnim.getKeyFrame(0)));
                                textTable.add(compositeImage[i - 1]).width(Gdx.graphics.getWidth() * 0.1f).top().left();

                            }
                            if (i == 5) {
                                compositeImage[i - 1] = new Stack();
                                compositeImage[i - 1].add(whiteCircle[i - 1]);
                                compositeImage[i - 1].add(new Image(Assets.banditLeaderDownLeftAnim.getKeyFrame(0)));
                                textTable.add(compositeImage[i - 1]).width(Gdx.graphics.getWidth() * 0.1f).top().left();

                            }
                            if (i == 6) {
                                compositeImage[i - 1] = new Stack();
                                compositeImage[i - 1].add(whiteCircle[i - 1]);
                                compositeImage[i - 1].add(new Image(Assets.monkDownLeftAnim.getKeyFrame(0)));
                                textTable.add(compositeImage[i - 1]).width(Gdx.graphics.getWidth() * 0.1f).top().left();

                            }
                            if (i == 7) {
                                compositeImage[i - 1] = new Stack();
                                compositeImage[i - 1].add(whiteCircle[i - 1]);
                                compositeImage[i - 1].add(new Image(Assets.behemotDownLeftAnim.getKeyFrame(0)));
                                textTable.add(compositeImage[i - 1]).width(Gdx.graphics.getWidth() * 0.1f).top().left();

                            }
                            if (i == 8) {
                                compositeImage[i - 1] = new Stack();
                                compositeImage[i - 1].add(whiteCircle[i - 1]);
                                // Row 8, the undead swordman line, uses skeletonDownLeftAnim with
                                // halo slot 7.
                                compositeImage[i - 1].add(new Image(Assets.skeletonDownLeftAnim.getKeyFrame(0)));
                                textTable.add(compositeImage[i - 1]).width(Gdx.graphics.getWidth() * 0.1f).top().left();

                            }
                            if (i == 9) {
                                compositeImage[i - 1] = new Stack();
                                compositeImage[i - 1].add(whiteCircle[i - 1]);
                                compositeImage[i - 1].add(new Image(Assets.skellyBowDownLeftAnim.getKeyFrame(0)));
                                textTable.add(compositeImage[i - 1]).width(Gdx.graphics.getWidth() * 0.1f).top().left();

                            }
                            if (i == 10) {
                                compositeImage[i - 1] = new Stack();
                                compositeImage[i - 1].add(whiteCircle[i - 1]);
                                compositeImage[i - 1].add(new Image(Assets.armoredSkellyDownLeftAnim.getKeyFrame(0)));
                                textTable.add(compositeImage[i - 1]).width(Gdx.graphics.getWidth() * 0.1f).top().left();

                            }
                            if (i == 11) {
                                compositeImage[i - 1] = new Stack();
                                compositeImage[i - 1].add(whiteCircle[i - 1]);
                                compositeImage[i - 1].add(new Image(Assets.golemDownLeftAnim.getKeyFrame(0)));
                                textTable.add(compositeImage[i - 1]).width(Gdx.graphics.getWidth() * 0.1f).top().left();

                            }
                            if (i == 12) {
                                compositeImage[i - 1] = new Stack();
                                compositeImage[i - 1].add(whiteCircle[i - 1]);
                                compositeImage[i - 1].add(new Image(Assets.frostGiantDownLeftAnim.getKeyFrame(0)));
                                textTable.add(compositeImage[i - 1]).width(Gdx.graphics.getWidth() * 0.1f).top().left();

                            }
                            if (i == 13) {
                                compositeImage[i - 1] = new Stack();
                                compositeImage[i - 1].add(whiteCircle[i - 1]);
                                compositeImage[i - 1].add(new Image(Assets.minotaurDownLeftAnim.getKeyFrame(0)));
                                textTable.add(compositeImage[i - 1]).width(Gdx.graphics.getWidth() * 0.1f).top().left();

                            }
                            if (i == 14) {
                                compositeImage[i - 1] = new Stack();
                                compositeImage[i - 1].add(whiteCircle[i - 1]);
                                compositeImage[i - 1].add(new Image(Assets.demonDownLeftAnim.getKeyFrame(0)));
                                textTable.add(compositeImage[i - 1]).width(Gdx.graphics.getWidth() * 0.1f).top().left();

                            }
                            if (i == 15) {
                                compositeImage[i - 1] = new Stack();
                                compositeImage[i - 1].add(whiteCircle[i - 1]);
                                // Row 15, the flying enemies line, uses flyingDownLeftAnim with
                                // slot 14.
                                compositeImage[i - 1].add(new Image(Assets.flyingDownLeftAnim.getKeyFrame(0)));
                                textTable.add(compositeImage[i - 1]).width(Gdx.graphics.getWidth() * 0.1f).top().left();

                            }
                            if (i == 16) {
                                compositeImage[i - 1] = new Stack();
                                compositeImage[i - 1].add(whiteCircle[i - 1]);
                                compositeImage[i - 1].add(new Image(Assets.dragonDownLeftAnim.getKeyFrame(0)));
                                textTable.add(compositeImage[i - 1]).width(Gdx.graphics.getWidth() * 0.1f).top().left();

                            }
                            if (i == 17) {
                                compositeImage[i - 1] = new Stack();
                                compositeImage[i - 1].add(whiteCircle[i - 1]);
                                compositeImage[i - 1].add(new Image(Assets.spiderDownLeftAnim.getKeyFrame(0)));
                                textTable.add(compositeImage[i - 1]).width(Gdx.graphics.getWidth() * 0.1f).top().left();

                            }
                            if (i == 18) {
                                compositeImage[i - 1] = new Stack();
                                compositeImage[i - 1].add(whiteCircle[i - 1]);
                                compositeImage[i - 1].add(new Image(Assets.antlionDownLeftAnim.getKeyFrame(0)));
                                textTable.add(compositeImage[i - 1]).width(Gdx.graphics.getWidth() * 0.1f).top().left();

                            }
                            if (i == 19) {
                                compositeImage[i - 1] = new Stack();
                                compositeImage[i - 1].add(whiteCircle[i - 1]);
                                compositeImage[i - 1].add(new Image(Assets.snakeManDownLeftAnim.getKeyFrame(0)));
                                textTable.add(compositeImage[i - 1]).width(Gdx.graphics.getWidth() * 0.1f).top().left();

                            }
                            if (i == 20) {
                                compositeImage[i - 1] = new Stack();
                                compositeImage[i - 1].add(whiteCircle[i - 1]);
                                // Row 20 uses slot 19, the last index in both the compositeImage
                                // and whiteCircle arrays of 20 elements.
                                compositeImage[i - 1].add(new Image(Assets.snakeWomanDownLeftAnim.getKeyFrame(0)));
                                textTable.add(compositeImage[i - 1]).width(Gdx.graphics.getWidth() * 0.1f).top().left();

                            }
                        }
                        // Fills the label after the left cell is added, then places it as the
                        // row's second cell at 80% of the screen width. On 800 pixels that is a
                        // 640-pixel text column beside an 80-pixel left column.
                        text1[cntlabel].setText(helpText[presentAction][i]);
                        // cntlabel is read before it is incremented, so row 0 uses text1[0]. The
                        // largest page, 21 lines, uses labels 0..20 of the 36.
                        textTable.add(text1[cntlabel++]).width(Gdx.graphics.getWidth() * 0.8f).top().left();
                    }
                }


            }
        });


        // Next handler: the forward counterpart of Previous. It stops at page 2 and rebuilds
        // textTable the same way for the new page.
        choice2.addListener(new DefaultInputListener() {
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                Assets.click.play();
                // On page 2 the click only plays the sound.
                if (presentAction < 2) {
                    presentAction++;


                    // Clearing first keeps rows from the previous page out of the new layout, and
                    // lets the same labels and halos be placed again.
                    textTable.clear();
                    // Restarts label numbering for the new page, so row i again shows text1[i].
                    int cntlabel = 0;
                    for (int i = 0; i < helpText[presentAction].length; i++) {

                        textTable.row().expand();
                        if (presentAction == 0) {
                            textTable.add().width(Gdx.graphics.getWidth() * 0.1f).top().left();
                        }
                        // Uses the same icon-per-row mapping as the Previous handler. Both
                        // mappings must stay in step with helpText[1] and with each other, or the
                        // two directions show different icons.
                        if (presentAction == 1) {
                            if (i == 0) {
                                textTable.add().width(Gdx.graphics.getWidth() * 0.1f).top().left();
                            }
                            if (i == 1) {
                                textTable.add(new Image(Assets.IconArlong)).width(Gdx.graphics.getWidth() * 0.1f).top().left();
                            }
                            if (i == 2) {
                                textTable.add(new Image(Assets.IconArcher1)).width(Gdx.graphics.getWidth() * 0.1f).top().left();
                            }
                            if (i == 3) {
                                textTable.add(new Image(Assets.IconNecromancer1)).width(Gdx.graphics.getWidth() * 0.1f).top().left();
                            }
                            if (i == 4) {
                                textTable.add(new Image(Assets.IconSkelly1)).width(Gdx.graphics.getWidth() * 0.1f).top().left();
                            }
                            if (i == 5) {
                                textTable.add(new Image(Assets.IconKnight1)).width(Gdx.graphics.getWidth() * 0.1f).top().left();
                            }
                            if (i == 6) {
                                textTable.add(new Image(Assets.IconEKnight1)).width(Gdx.graphics.getWidth() * 0.1f).top().left();
                            }
                            if (i == 7) {
                                textTable.add(new Image(Assets.IconWitch1)).width(Gdx.graphics.getWidth() * 0.1f).top().left();
                            }
                            if (i == 8) {
                                textTable.add(new Image(Assets.IconBarbarian1)).width(Gdx.graphics.getWidth() * 0.1f).top().left();
                            }
                            if (i == 9) {
                                textTable.add(new Image(Assets.IconVampire1)).width(Gdx.graphics.getWidth() * 0.1f).top().left();
                            }
                            if (i == 10) {
                                textTable.add(new Image(Assets.IconRanger1)).width(Gdx.graphics.getWidth() * 0.1f).top().left();
                            }
                            if (i == 11) {
                                textTable.add().width(Gdx.graphics.getWidth() * 0.1f).top().left();
                            }
                            if (i == 12) {
                                textTable.add().width(Gdx.graphics.getWidth() * 0.1f).top().left();
                            }
                            if (i == 13) {
                                textTable.add().width(Gdx.graphics.getWidth() * 0.1f).top().left();
                            }
                            if (i == 14) {
                                textTable.add().width(Gdx.graphics.getWidth() * 0.1f).top().left();
                            }
                            if (i == 15) {
                                textTable.add().width(Gdx.graphics.getWidth() * 0.1f).top().left();
                            }
                            if (i == 16) {
                                textTable.add().width(Gdx.graphics.getWidth() * 0.1f).top().left();
                            }
                            if (i == 17) {
                                textTable.add().width(Gdx.graphics.getWidth() * 0.1f).top().left();
                            }
                        }
                        // Page 2 uses the same slot mapping as the Previous handler. The table
                        // tint is not set on this path.
                        if (presentAction == 2) {
                            if (i == 0) {
                                textTable.add().width(Gdx.graphics.getWidth() * 0.1f).top().left();
                            }
                            if (i == 1) {
                                // Row 1 rebuilds slot 0 with the goblin frame on top of halo 0.
                                compositeImage[i - 1] = new Stack();
                                compositeImage[i - 1].add(whiteCircle[i - 1]);
                                compositeImage[i - 1].add(new Image(Assets.goblinDownLeftAnim.getKeyFrame(0)));
                                textTable.add(compositeImage[i - 1]).width(Gdx.graphics.getWidth() * 0.1f).top().left();

                            }
                            if (i == 2) {
                                compositeImage[i - 1] = new Stack();
                                compositeImage[i - 1].add(whiteCircle[i - 1]);
                                compositeImage[i - 1].add(new Image(Assets.fatGoblinDownLeftAnim.getKeyFrame(0)));
                                textTable.add(compositeImage[i - 1]).width(Gdx.graphics.getWidth() * 0.1f).top().left();

                            }
                            if (i == 3) {
                                compositeImage[i - 1] = new Stack();
                                compositeImage[i - 1].add(whiteCircle[i - 1]);
                                compositeImage[i - 1].add(new Image(Assets.shamanDownLeftAnim.getKeyFrame(0)));
                                textTable.add(compositeImage[i - 1]).width(Gdx.graphics.getWidth() * 0.1f).top().left();

                            }
                            if (i == 4) {
                                compositeImage[i - 1] = new Stack();
                                compositeImage[i - 1].add(whiteCircle[i - 1]);
                                compositeImage[i - 1].add(new Image(Assets.banditDownLeftAnim.getKeyFrame(0)));
                                textTable.add(compositeImage[i - 1]).width(Gdx.graphics.getWidth() * 0.1f).top().left();

                            }
                            if (i == 5) {
                                compositeImage[i - 1] = new Stack();
                                compositeImage[i - 1].add(whiteCircle[i - 1]);
                                compositeImage[i - 1].add(new Image(Assets.banditLeaderDownLeftAnim.getKeyFrame(0)));
                                textTable.add(compositeImage[i - 1]).width(Gdx.graphics.getWidth() * 0.1f).top().left();

                            }
                            if (i == 6) {
                                compositeImage[i - 1] = new Stack();
                                compositeImage[i - 1].add(whiteCircle[i - 1]);
                                compositeImage[i - 1].add(new Image(Assets.monkDownLeftAnim.getKeyFrame(0)));
                                textTable.add(compositeImage[i - 1]).width(Gdx.graphics.getWidth() * 0.1f).top().left();

                            }
                            if (i == 7) {
                                compositeImage[i - 1] = new Stack();
                                compositeImage[i - 1].add(whiteCircle[i - 1]);
                                compositeImage[i - 1].add(new Image(Assets.behemotDownLeftAnim.getKeyFrame(0)));
                                textTable.add(compositeImage[i - 1]).width(Gdx.graphics.getWidth() * 0.1f).top().left();

                            }
                            if (i == 8) {
                                compositeImage[i - 1] = new Stack();
                                compositeImage[i - 1].add(whiteCircle[i - 1]);
                                compositeImage[i - 1].add(new Image(Assets.skeletonDownLeftAnim.getKeyFrame(0)));
                                textTable.add(compositeImage[i - 1]).width(Gdx.graphics.getWidth() * 0.1f).top().left();

                            }
                            if (i == 9) {
                                compositeImage[i - 1] = new Stack();
                                compositeImage[i - 1].add(whiteCircle[i - 1]);
                                compositeImage[i - 1].add(new Image(Assets.skellyBowDownLeftAnim.getKeyFrame(0)));
                                textTable.add(compositeImage[i - 1]).width(Gdx.graphics.getWidth() * 0.1f).top().left();

                            }
                            // Row 10, the undead armored knight line, uses
                            // armoredSkellyDownLeftAnim with slot 9.
                            if (i == 10) {
                                compositeImage[i - 1] = new Stack();
                                compositeImage[i - 1].add(whiteCircle[i - 1]);
                                compositeImage[i - 1].add(new Image(Assets.armoredSkellyDownLeftAnim.getKeyFrame(0)));
                                textTable.add(compositeImage[i - 1]).width(Gdx.graphics.getWidth() * 0.1f).top().left();

                            }
                            if (i == 11) {
                                compositeImage[i - 1] = new Stack();
                                compositeImage[i - 1].add(whiteCircle[i - 1]);
                                compositeImage[i - 1].add(new Image(Assets.golemDownLeftAnim.getKeyFrame(0)));
                                textTable.add(compositeImage[i - 1]).width(Gdx.graphics.getWidth() * 0.1f).top().left();

                            }
                            if (i == 12) {
                                compositeImage[i - 1] = new Stack();
                                compositeImage[i - 1].add(whiteCircle[i - 1]);
                                compositeImage[i - 1].add(new Image(Assets.frostGiantDownLeftAnim.getKeyFrame(0)));
                                textTable.add(compositeImage[i - 1]).width(Gdx.graphics.getWidth() * 0.1f).top().left();

                            }
                            if (i == 13) {
                                compositeImage[i - 1] = new Stack();
                                compositeImage[i - 1].add(whiteCircle[i - 1]);
                                compositeImage[i - 1].add(new Image(Assets.minotaurDownLeftAnim.getKeyFrame(0)));
                                textTable.add(compositeImage[i - 1]).width(Gdx.graphics.getWidth() * 0.1f).top().left();

                            }
                            if (i == 14) {
                                compositeImage[i - 1] = new Stack();
                                compositeImage[i - 1].add(whiteCircle[i - 1]);
                                compositeImage[i - 1].add(new Image(Assets.demonDownLeftAnim.getKeyFrame(0)));
                                textTable.add(compositeImage[i - 1]).width(Gdx.graphics.getWidth() * 0.1f).top().left();

                            }
                            if (i == 15) {
                                compositeImage[i - 1] = new Stack();
                                compositeImage[i - 1].add(whiteCircle[i - 1]);
                                compositeImage[i - 1].add(new Image(Assets.flyingDownLeftAnim.getKeyFrame(0)));
                                textTable.add(compositeImage[i - 1]).width(Gdx.graphics.getWidth() * 0.1f).top().left();

                            }
                            if (i == 16) {
                                compositeImage[i - 1] = new Stack();
                                compositeImage[i - 1].add(whiteCircle[i - 1]);
                                compositeImage[i - 1].add(new Image(Assets.dragonDownLeftAnim.getKeyFrame(0)));
                                textTable.add(compositeImage[i - 1]).width(Gdx.graphics.getWidth() * 0.1f).top().left();

                            }
                            if (i == 17) {
                                compositeImage[i - 1] = new Stack();
                                compositeImage[i - 1].add(whiteCircle[i - 1]);
                                compositeImage[i - 1].add(new Image(Assets.spiderDownLeftAnim.getKeyFrame(0)));
                                textTable.add(compositeImage[i - 1]).width(Gdx.graphics.getWidth() * 0.1f).top().left();

                            }
                            if (i == 18) {
                                compositeImage[i - 1] = new Stack();
                                compositeImage[i - 1].add(whiteCircle[i - 1]);
                                compositeImage[i - 1].add(new Image(Assets.antlionDownLeftAnim.getKeyFrame(0)));
                                textTable.add(compositeImage[i - 1]).width(Gdx.graphics.getWidth() * 0.1f).top().left();

                            }
                            if (i == 19) {
                                compositeImage[i - 1] = new Stack();
                                compositeImage[i - 1].add(whiteCircle[i - 1]);
                                compositeImage[i - 1].add(new Image(Assets.snakeManDownLeftAnim.getKeyFrame(0)));
                                textTable.add(compositeImage[i - 1]).width(Gdx.graphics.getWidth() * 0.1f).top().left();

                            }
                            // Row 20, the last enemy, fills slot 19 with the snake woman frame.
                            if (i == 20) {
                                compositeImage[i - 1] = new Stack();
                                compositeImage[i - 1].add(whiteCircle[i - 1]);
                                compositeImage[i - 1].add(new Image(Assets.snakeWomanDownLeftAnim.getKeyFrame(0)));
                                textTable.add(compositeImage[i - 1]).width(Gdx.graphics.getWidth() * 0.1f).top().left();

                            }
                        }
                        // Fills and places the text cell exactly as the Previous handler does, so
                        // both directions produce the same row structure.
                        text1[cntlabel].setText(helpText[presentAction][i]);
                        textTable.add(text1[cntlabel++]).width(Gdx.graphics.getWidth() * 0.8f).top().left();
                    }
                }
            }
        });


        // Game Screen handler: plays the click and makes the shared DefenderGame.gameScreen
        // current. presentAction keeps its value.
        choice3.addListener(new DefaultInputListener() {
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                Assets.click.play();

                // Uses the game reference this screen inherits; the constructor parameter of the
                // same name is not in scope inside show().
                game.setScreen(DefenderGame.gameScreen);
            }
        });

        // The root table covers the whole stage and anchors its contents to the top-left corner.
        table.setFillParent(true);
        table.left().top();
        // Sets defaults for the pane row: full screen width, 90% of the height, and expansion. At
        // 800x480 this gives an 800 by 432 area, leaving the rest for the button row.
        table.row().width(Gdx.graphics.getWidth()).height(Gdx.graphics.getHeight() * 0.9f).expand();
        // This is the table that the pane wraps and that both listeners read and rebuild from now
        // on.
        textTable = new Table();

        // Builds the page for the current presentAction. Every row gets a plain 10% spacer and the
        // line's text; no icon or halo is placed on this path, whatever the page.
        int cntlabel = 0;
        for (int i = 0; i < helpText[presentAction].length; i++) {
            textTable.row().expand();
            textTable.add().width(Gdx.graphics.getWidth() * 0.1f).top().left();
            // Reads helpText[presentAction] as filled earlier in show(), with one label per line
            // starting from text1[0].
            text1[cntlabel].setText(helpText[presentAction][i]);

            textTable.add(text1[cntlabel++]).width(Gdx.graphics.getWidth() * 0.8f).top().left();

        }

        // The pane takes its scroll-bar and background style from the skin, like the buttons.
        pane = new ScrollPane(textTable, getSkin());
        // The first argument disables scrolling on x and the second keeps y scrollable, so a long
        // page such as the 21-line enemy list moves only up and down.
        pane.setScrollingDisabled(true, false);
        pane.setScrollPercentY(100f);
        // Keeps the scroll bars visible instead of fading them when idle, so it stays clear that
        // more text lies below.
        pane.setFadeScrollBars(false);

        // colspan(3) lets the pane span all three button columns of the next row instead of
        // sitting in the first column only.
        table.add(pane).top().left().colspan(3);

        // Starts the button row. Without it, the buttons would be added to the right of the pane
        // in the same row.
        table.row();

        // Each button takes a third of the screen width, about 266.7 pixels on an 800-wide screen,
        // so the three fill the row exactly.
        table.add(choice1).width(Gdx.graphics.getWidth() / 3f);
        table.add(choice2).width(Gdx.graphics.getWidth() / 3f);
        table.add(choice3).width(Gdx.graphics.getWidth() / 3f);
        // Only the root table is added to the stage; the pane, textTable and buttons are drawn and
        // receive input through it.
        stage.addActor(table);


// helpText[presentAction][whichLine]
        helpText[0] = new String[4];
        helpText[0][0] = " Defender Story is a tower defense game with RPG elements. Throughout your journey, you must prevent enemies from reaching the places your hero protects.";
        helpText[0][1] = "Every enemy that manages to go through you will deplete your hero health. When you health level has reached zero, the game is over.";
        helpText[0][2] = "Your hero can recruit allied soldiers to help him to defeat waves of enemies.";
       helpText[0][3] = " Every time an enemy dies, you gain  experience points, money and gems. Money can be used to buy farmers, while gems are used to transform them into units with special abilities.  Experience points  can be used to level up your hero and allied units. \n" +
                " During the game, you make story choices that will result in being granted access to different allied units, but also prestige points in ruthlessness and in empathy. If you have enough empathy or ruthlessness points, you will be able to access different spells that will have protective or destructive effects.";

        // Page 1 keeps 18 lines so that rows 1..10 line up with the ten unit icons chosen in the
        // listeners.
        helpText[1] = new String[18];
        helpText[1][0] =  "Every allied unit (except the farmers) can be leveled-up at the cost of experience points so as to improve damages, speed, and simultaneous number of strikes on enemies. Some units have special abilities that can be very powerful when upgraded. \n" +
                " The different types of units you can have at your side are as follows:";
        helpText[1][1] =  "Arlong: a single sword slashing unit that can be placed on the map for free. No specific ability. Small radius of attack.";
        helpText[1][2] =  "Archers: obtained by dropping 3 Yellow gems on a farmer. They damage enemies with bow and arrows. They have a very long range. They possess the Critical ability - they have a chance to inflict critical damages to the enemy.";
        helpText[1][3] =  "Necromancers: obtained by dropping x2 Blue + 1 Red gems on a farmer. They damage enemies with magic. They have a long range. They possess the rise undead ability - they have a chance to add a risen unit to the stack of available units every time they kill an opponent. They can raise up to 5 undead.";
        helpText[1][4] =  "Risen: they are undead made available by the necromancer at no cost. They use slashing attacks and have a small radius of effect. They have no particular ability.";
        helpText[1][5] =  "Knights: obtained by dropping 1 Yellow + 1 Blue + 1 Red gems on a farmer. These virtuous paladins are slashing units with a small radius of attack. They have the Inspire ability - they can increase other units damages. This ability can be stacked. The more knights the more damages other units do. Knights do extra damages against undead.";
        helpText[1][6] =  "Black Guards: obtained by dropping 1 Blue + 2 Red gems on a farmer. These feared inquisitors of the church are slashing units with a small radius of attack. They have the Poison ability - they can poison enemy units for a limited time, taking away a percentage of their health. Snake people and undead are immune to poison.";
        helpText[1][7] =  "Witches: obtained by dropping 3 Blue gems on a farmer. They damage enemies through magic. They have a small radius of attack. They have the Portal ability - they have a chance to teleport enemies back to the beginning of the level.";
        helpText[1][8] =  "Barbarians: obtained by dropping 1 Red + 2 Yellow gems on a farmer. They are slashing units with a small radius of attack. They have the Plunder ability - every unit they kill will bring back more gold. Barbarians can't use plunder on animals and insects (animals don't transport gold with them). Barbarians's plunder works better on undead (undead wear valuable antiques weapons, armors, etc... ).";
        helpText[1][9] =  "Vampires: obtained by dropping 3 Red gems on a farmer. They are slashing units with a small radius of attack. They have the Feed ability - there is a chance that their damage is increased every time they kill a unit. They can become very powerful, but vampires can't feed on undead.";
        helpText[1][10] = "Rangers:  obtained by dropping 2 Red + 1 Yellow gems on a farmer. They are slashing units with a small radius of attack. They have the Trap ability - they have a chance to slow down units. Ranger cannot trap flying units. Ranger trap works better on giant units (trap is twice likely to work).";
        helpText[1][11] = "If you place different units near each other, you can get Combo effect that give you bonuses:";
        helpText[1][12] = "The \"three mousquetaires\" (which were in fact 4) combo: (3 knights + arlong in game) - all units in game deal an extra 5% damage";
        helpText[1][13] = "The \"Bald is Beautiful\" combo: (4 necromancers in game) - extra 3 point of xp gained for each unit killed in game ";
        helpText[1][14] = "The \"Charlie's Angels\" combo: (ranger, vampire, witches in game) a sexy combo that automatically slows down (dazzled) all enemies that get near rangers by 5%";
        helpText[1][15] = "The \"The Good, the bad and the ugly\" combo: (knight, black guard, barbarian in game) a troubled trio that gives +1 gold for each unit killed in game";
        helpText[1][16] = "The \"george R romero\" combo: (4 risen undead in game) - feeding frenzy - the speed of attack of all is raised by 5%";
        helpText[1][17] = "The \"Hell hath no fury\" combo: (4 witches concentrated in game) -20% time for spell casting";

        // Page 2 keeps 21 lines so that rows 1..20 line up with the 20 halo slots and enemy frames
        // used by the listeners.
        helpText[2] = new String[21];
        helpText[2][0] = "Enemies : \n" +
                " Armored opponents are less vulnerable to sword and arrow but more vulnerable to magic. Non armored opponents more vulnerable to sword and arrows but more resilient to magic (the archer critical ability apply the same way in both cases, though). The different types of enemies are:";
        helpText[2][1] = " 1. Goblins. Not armored. ";
        helpText[2][2] = " 2. Giant Goblins. Not armored.";
        helpText[2][3] = " 3. Goblin Shamans. Not armored.";
        helpText[2][4] = " 4. Bandits. Armored.";
        helpText[2][5] = " 5. Bandit Leaders. Not armored.";
        helpText[2][6] = " 6. Monks. Not armored.";
        helpText[2][7] = " 7. Behemots. Armored.";
        helpText[2][8] = " 8. Undead swordman. Not armored.";
        helpText[2][9] = " 9. Undead archer. Not armored.";
        helpText[2][10] = " 10. Undead armored knight. Armored.";
        helpText[2][11] = " 11. Golems. Armored.";
        helpText[2][12] = " 12. Frost Giants. Armored.";
        helpText[2][13] = " 13. Minotaurs. Not armored.";
        helpText[2][14] = " 14. Sword Demons. Not armored.";
        helpText[2][15] = " 15. Flying nuisances. Not armored.";
        helpText[2][16] = " 16. Dragons. Not armored.";
        helpText[2][17] = " 17. Spiders. Not armored.";
        helpText[2][18] = " 18. Antlions. Not armored.";
        helpText[2][19] = " 19. Snake Men. Not armored.";
        helpText[2][20] = " 20. Snake Women. Not armored.";



    }


    /**
     * Per frame: advance the stage by delta, clear the colour buffer to opaque black, then draw.
     * Clearing before drawing stops the previous frame from showing through.
     */
    @Override
    public void render(float delta) {
        // act runs before draw so that any running actions and widget updates for this frame are
        // applied before anything is drawn.
        stage.act(delta);
        Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.draw();
    }
}
