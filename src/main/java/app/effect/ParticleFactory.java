/*
 * Creates batches of particles with a random rotation in [0, 360), and a scale, alpha and both
 * speeds in [0, 1), all drawn from one shared Random.
 */
package app.effect;

import java.util.Random;

public class ParticleFactory {

    public Random random = new Random();

    /**
     * A count of 0 gives an empty array; a negative count makes the array allocation throw.
     */
    public Particle[] createParticles(int count) {
        Particle[] particles = new Particle[count];
        for (int i = 0; i < count; i++) {
            particles[i] = new Particle();
            particles[i].rotation = random.nextFloat() * 360f;
            particles[i].scale = random.nextFloat();
            particles[i].alpha = random.nextFloat();
            particles[i].speedX = random.nextFloat();
            particles[i].speedY = random.nextFloat();
        }
        return particles;
    }

}
