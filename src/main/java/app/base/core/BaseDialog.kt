package app.base.core

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.os.Bundle

/**
 * A dialog of the layout layoutId, dimmed behind by dimAmount; enterAnim plays when it shows and
 * exitAnim before it closes (null: none). Subclasses set up their views in onCreate().
 */
abstract class BaseDialog(context: Context) : Dialog(context) {
    abstract val layoutId: Int
    abstract val dimAmount: Float
    abstract val enterAnim: AnimatorSet?
    abstract val exitAnim: AnimatorSet?

    abstract fun onCreate()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        window?.setDimAmount(dimAmount)
        onCreate()
    }

    override fun show() {
        super.show()
        enterAnim?.apply {
            setTarget(window?.decorView)
            start()
        }
    }

    override fun dismiss() {
        val anim = exitAnim ?: return super.dismiss()
        anim.setTarget(window?.decorView)
        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super@BaseDialog.dismiss()
            }
        })
        anim.start()
    }
}
