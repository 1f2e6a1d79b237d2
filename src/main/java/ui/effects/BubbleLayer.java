/*
 * Animates a fixed number of round PaintLayer bubbles that drift down through the layer and
 * restart just above the top edge once they fall past the bottom. Each draw first builds the
 * bubbles once (initBubbles), then advances them (updateBubbles), and only then draws the
 * children. A SparseArray keyed by each child's id holds its Particle, and resetBubble stores the
 * bubble's size, start y, x and speed in that particle's fields. Sizes and speeds come from the
 * layer's width and height at the time of each reset.
 */
package ui.effects;

import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.SparseArray;

import java.util.Random;

import app.effect.Particle;
import node.BaseLayer;
import node.Effect;
import node.PaintLayer;

public class BubbleLayer extends BaseLayer {

    /**
     * Set by the first initBubbles call; while true, later draws keep the existing children, and
     * setTint recolors them.
     */
    public boolean initialized = false;

    public int count;
    public Random random = new Random();
    public SparseArray<Particle> particles = new SparseArray<>();

    /**
     * Default bubble color for every new bubble; in this ARGB value the high byte is alpha, so it
     * is a translucent black.
     */
    public int tint = 0x40000000;

    public BubbleLayer(int particleCount) {
        this.count = particleCount;
    }

    @Override
    public void onSizeChanged(int w, int h) {
        super.onSizeChanged(w, h);
    }

    @Override
    public void onDraw(Canvas canvas) {
        initBubbles();
        updateBubbles();

        super.onDraw(canvas);
    }

    @Override
    public void onLayout() {
        super.onLayout();
    }

    public Effect newBubble() {
        PaintLayer e = new PaintLayer(4);
        e.setColor(tint);
        return e;
    }

    /**
     * Added on top of getMinBubbleSize, so a 500 x 1000 layer gets bubbles from 20 px up to just
     * under 70 px.
     */
    public float getBubbleSizeRange() {
        return Math.min(this.width, this.height) * 0.1f;
    }

    /**
     * Random extra added to getMinDuration, giving fall times from 12 s up to just under 42 s.
     */
    public long getDurationRange() {
        return 30 * 1000;
    }

    public void initBubbles() {
        // Runs once; clearing children first drops anything added before the bubbles, and ids 0 to
        // count - 1 link each child to its Particle.
        if (initialized) return;
        clearChildren();
        initialized = true;

        for (int i = 0; i < count; i++) {
            Effect effect = newBubble().withId(i);
            particles.put(i, new Particle());

            resetBubble(effect, true);
            addChild(effect);
        }
    }

    public float getMinBubbleSize() {
        return Math.min(this.width, this.height) * 0.04f;
    }

    public long getMinDuration() {
        return 12 * 1000;
    }

    public void updateBubbles() {
        int itemCount = getChildCount();

        for (int i = 0; i < itemCount; i++) {
            Effect effect = getChild(i);

            // A child without a particle is not advanced but is still checked against the bottom
            // edge.
            Particle particle = particles.get(effect.id);
            if (particle != null) {
                particle.drawFrame(effect);
            }
            // y is the bubble's top, so it is recycled only after it has fully left the view.
            if (effect.y > height) {
                resetBubble(effect, false);
            }
        }
    }

    public void resetBubble(Effect effect, boolean init) {

        Particle particle = particles.get(effect.id);
        if (particle == null) {
            particle = new Particle();
            particles.put(effect.id, particle);
        }


        float minSize = getMinBubbleSize();
        float sizeRange = getBubbleSizeRange();
        int size = (int) (minSize + sizeRange * random.nextFloat());
        effect.setSize(size, size);

        // left keeps the whole bubble inside the width, and top = -size starts it just above the
        // view.
        int left = (int) ((width - size) * random.nextFloat());
        int top = -size;

        // on first start spread bubbles over the whole height
        if (init) {
            top += (height * random.nextFloat());
        }
        effect.setPosition(left, top);
        effect.refresh();

        // The Particle fields are reused here: frameCount holds the size, startOffset the start y,
        // frameIndex the x and delayTime the reset time.
        particle.frameCount = size;

        particle.startOffset = effect.y;
        particle.frameIndex = left;
        particle.delayTime = SystemClock.uptimeMillis();
        particle.startTime = 0;

        long duration = (long) (getMinDuration() + getDurationRange() * random.nextFloat());

        // Speed in px per ms: with height 1000 and a 20000 ms duration the bubble moves 0.05 px
        // per ms and crosses the view in 20 s.
        float speed = height / (float) duration;
        particle.progressScale = speed;
    }


    public void applyTint(Effect effect) {
        PaintLayer layer = (PaintLayer) effect.getContent();
        layer.setColor(tint);
    }

    /**
     * Before the bubbles exist only the field changes, and newBubble picks it up; afterwards every
     * child is recolored through applyTint.
     */
    public void setTint(int tint) {
        this.tint = tint;
        if (initialized) {
            int itemCount = getChildCount();
            for (int i = 0; i < itemCount; i++) {
                Effect effect = getChild(i);
                applyTint(effect);
            }
        }
    }
}
