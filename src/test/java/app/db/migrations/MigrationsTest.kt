/*
 * Each pass builds a fresh database at the current schema and puts one linked row in each table.
 * It then sets the stored version back to 3, 4 or 5 and closes the database. Reopening through
 * createDb must reach version 6 and still hold the Message row and the Reply's link to it.
 */
package app.db.migrations

import com.syrotec.internal.database.SyroTecDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import net.dorbeza.redditodicittadinanza.AppTest
import org.robolectric.RuntimeEnvironment

/** An SDK database left at an older version opens through its migrations, keeping its rows. */
class MigrationsTest : AppTest() {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun olderDatabasesOpenWithTheirMessagesAndReplies() {
        for (oldVersion in listOf(3, 4, 5)) {
            // Deletes the file so each pass starts empty rather than from the previous pass's
            // database, which is already migrated.
            context.deleteDatabase("syrotec")
            SyroTecDatabase.createDb(context).apply {
                openHelper.writableDatabase.run {
                    // Rows are inserted by position, so each value count must match the table's
                    // current column count. The Reply row's second value, 4, is what the test
                    // later reads back as parentMessageId.
                    execSQL("INSERT INTO User VALUES (1, 'anna', 0, NULL, 0, 0, 0, 1, 1)")
                    execSQL("INSERT INTO Topic VALUES (2, 'Ricariche', NULL, 1, 0, 1, 0, 0, 1, 1, 1, 1, NULL)")
                    execSQL("INSERT INTO Message_Content VALUES (3, 'ciao', NULL, NULL)")
                    execSQL("INSERT INTO Message VALUES (4, 1, 2, 3, NULL, 'text', NULL, 1, 0, 0, 0, NULL, 1, 0, 1, 1)")
                    execSQL("INSERT INTO Reply VALUES (5, 4, 1, 2, 3, NULL, 'text', NULL, 1, 0, 0, 1, 1, NULL)")
                    // Lowering the stored version makes the next open treat the file as old and
                    // run its migrations.
                    version = oldVersion
                }
                close()
            }

            val db = SyroTecDatabase.createDb(context)
            db.openHelper.readableDatabase.run {
                assertEquals(6, version)
                query("SELECT COUNT(*) FROM Message").use { it.moveToFirst(); assertEquals(1, it.getInt(0)) }
                query("SELECT parentMessageId FROM Reply").use { it.moveToFirst(); assertEquals(4, it.getInt(0)) }
            }
            db.close()
        }
    }
}
