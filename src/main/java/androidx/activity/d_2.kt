package androidx.activity

/**
 * Each kind expects its own target type; a target of any other type throws ClassCastException when
 * run.
 */
class d_2(
    val target: Any,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val impl = target as ComponentActivity.ReportFullyDrawnExecutorApi16Impl
                impl.c?.let {
                    it.run()
                    // Clearing after running means a repeated run of this task does nothing.
                    impl.c = null
                }
            }
            1 -> (target as ComponentActivity).invalidateMenu()
            2 -> ComponentDialog.a(target as ComponentDialog)
            else -> {
                val reporter = target as FullyDrawnReporter
                synchronized(reporter.c) {
                    reporter.e = false
                    if (reporter.d == 0 && !reporter.f) {
                        reporter.b()
                        reporter.a()
                    }
                }
            }
        }
    }
}
