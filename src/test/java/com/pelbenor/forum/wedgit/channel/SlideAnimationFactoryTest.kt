/*
 * Checks that the slide-in and slide-out animations from SlideAnimationFactory each run 350 ms and
 * move vertically between the given offset and zero. The check samples the y translation each
 * animation produces at fixed times, including one well past the end.
 */
package com.pelbenor.forum.wedgit.channel

import android.view.animation.Animation
import android.view.animation.Transformation
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SlideAnimationFactoryTest {

    /** The vertical offset the animation gives at each of the times. */
    private fun Animation.offsets(vararg times: Long): List<Float> {
        // initialize has to run before getTransformation. The sizes given here are the same for
        // both animations under test.
        initialize(100, 100, 100, 100)
        // With the start time at 0, each sample time is also the elapsed time, so 175 is halfway
        // through the 350 ms.
        startTime = 0
        // Index 5 of the 3x3 matrix values is Matrix.MTRANS_Y, the vertical translation. Each
        // sample uses a fresh Transformation.
        return times.map { time ->
            Transformation().also { getTransformation(time, it) }.matrix.let { m -> FloatArray(9).also { m.getValues(it) }[5] }
        }
    }

    @Test
    fun slidesFromAndToTheOffsetIn350msAndStaysAtTheEnd() {
        val context = RuntimeEnvironment.getApplication()
        val slideIn = SlideAnimationFactory.createSlideInAnimation(context, 200)!!
        assertEquals(350L, slideIn.computeDurationHint())
        // At 175 ms each animation is halfway between its offsets: 100 of 200 here and 150 of 300
        // below. At 1000 ms, past the end, each stays at its final offset.
        assertEquals(listOf(200f, 100f, 0f, 0f), slideIn.offsets(0, 175, 350, 1000))
        val slideOut = SlideAnimationFactory.createSlideOutAnimation(context, 300)!!
        assertEquals(350L, slideOut.computeDurationHint())
        assertEquals(listOf(0f, 150f, 300f, 300f), slideOut.offsets(0, 175, 350, 1000))
    }
}
