/*
 * Sorts the device into a low, average or high performance class once and caches the answer. The
 * CPU core count, the app memory class and an average of each core's maximum frequency, read from
 * sysfs, are checked against fixed thresholds. parseInt pulls the first number out of each
 * frequency file's text.
 */
package net.dorbeza.redditodicittadinanza.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import java.io.RandomAccessFile
import java.util.Locale
import java.util.regex.Pattern
import timber.log.Timber

object SharedConfig {

  const val PERFORMANCE_CLASS_LOW: Int = 0
  const val PERFORMANCE_CLASS_AVERAGE: Int = 1
  const val PERFORMANCE_CLASS_HIGH: Int = 2

  /**
   * -1 means not yet computed; the first call stores the class, so later calls skip the sysfs
   * reads.
   */
  private var performanceClass = -1
  /**
   * Matches the first run of digits and minus signs, e.g. "1800000\n" gives "1800000".
   */
  var pattern = Pattern.compile("[\\-0-9]+")

  fun getDevicePerformanceClass(): Int {
    if (performanceClass == -1) {
      val sdk = Build.VERSION.SDK_INT

      // Get the number of available CPU cores
      val cpuCount = Runtime.getRuntime().availableProcessors()

      // Get the current android System Memory Class in MB
      val activityManager =
        context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
      val memoryClass = activityManager.memoryClass

      // Approximate the CPU frequency with the maximum frequency averaged over all readable cores;
      // cores whose frequency file can't be read are skipped.
      var totalCpuFreq = 0
      var freqResolved = 0
      for (i in 0 until cpuCount) {
        try {
          val reader = RandomAccessFile(
            String.format(
              Locale.ENGLISH,
              "/sys/devices/system/cpu/cpu%d/cpufreq/cpuinfo_max_freq",
              i
            ),
            "r"
          )
          val line = reader.readLine()
          if (line != null) {
            // The file holds kHz, so dividing by 1000 gives MHz, e.g. 1800000 becomes 1800.
            totalCpuFreq += (parseInt(line) ?: 0) / 1000
            freqResolved++
          }
          reader.close()
        } catch (e: Throwable) {
          // ignored
        }
      }
      var maxCpuFreq = -1
      if (freqResolved != 0) {
        // Rounds the average up, e.g. 5000 MHz over 3 cores gives 1667.
        maxCpuFreq =
          Math.ceil(totalCpuFreq.toDouble() / freqResolved.toDouble()).toInt()
      }
      // Example: 4 cores, memoryClass 256 and 1200 MHz give LOW; 8 cores, 256 and 2400 MHz pass
      // every check and give HIGH.
      performanceClass =
        if (cpuCount <= 2 || memoryClass <= 100 || (cpuCount <= 4 && maxCpuFreq != -1 && maxCpuFreq in 1..1250) || (cpuCount <= 4 && maxCpuFreq in 1..1300 && memoryClass <= 128 && sdk <= 24)) {
          PERFORMANCE_CLASS_LOW
        } else if (cpuCount < 8 || memoryClass <= 160 || maxCpuFreq != -1 && maxCpuFreq in 1..2050 || maxCpuFreq == -1 && cpuCount == 8 && sdk <= 23) {
          PERFORMANCE_CLASS_AVERAGE
        } else {
          PERFORMANCE_CLASS_HIGH
        }
      // Logs only when a Timber tree is planted.
      if (Timber.treeCount() > 0) {
        Timber.d(
          null as Throwable?,
          "device performance info ("
              + "performanceClass: " + performanceClass
              + ", cpu_count = " + cpuCount
              + ", freq = " + maxCpuFreq
              + ", memoryClass = " + memoryClass
              + ", android version " + sdk
              + ")"
        )
      }
    }
    return performanceClass
  }

  fun parseInt(value: CharSequence?): Int? {
    if (value == null) {
      return 0
    }
    var result = 0
    try {
      val matcher = pattern.matcher(value)
      // Text with no match keeps 0, and a match that is not a valid Int throws inside the try, so
      // it also yields 0.
      if (matcher.find()) {
        val num = matcher.group(0)
        result = num.toInt()
      }
    } catch (ignore: Exception) {
    }
    return result
  }

}
