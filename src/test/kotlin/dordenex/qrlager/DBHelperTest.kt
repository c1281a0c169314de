/*
 * Checks DBHelper's counting, moving, deleting and name lookup. Each test builds its stock from
 * the four ids in the fields, then adds units one at a time with lagere. It then compares sums
 * from getBestand, where an id of 0 counts every lager or every produkt. The counts asserted
 * assume that each test starts from an empty database.
 */
package dordenex.qrlager

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DBHelperTest {

    /**
     * JUnit creates a new instance for each test, so these fields, and the entries they create,
     * are made again for every test.
     */
    private val db = DBHelper(RuntimeEnvironment.getApplication())
    /**
     * true selects lager and false selects produkt. An unknown name is created, so these lines
     * also fill both tables.
     */
    private val keller = db.getItemId(true, "Keller")
    private val garage = db.getItemId(true, "Garage")
    private val schrauben = db.getItemId(false, "Schrauben")
    private val naegel = db.getItemId(false, "Nägel")

    /**
     * Makes one addBestand call per unit, so a menge of 0 adds nothing.
     */
    private fun lagere(lager: Long, produkt: Long, menge: Int) = repeat(menge) { db.addBestand(lager, produkt) }

    @Test
    fun getBestandZaehltMitNullAlsAlle() {
        lagere(keller, schrauben, 2)
        lagere(keller, naegel, 1)
        lagere(garage, schrauben, 3)

        // Traced: all stock is 2+1+3=6, Keller holds 2+1=3, Schrauben total 2+3=5, Keller holds 2
        // Schrauben, and Garage has no Nägel.
        assertEquals(
            listOf(6L, 3L, 5L, 2L, 0L),
            listOf(
                db.getBestand(0, 0), db.getBestand(keller, 0), db.getBestand(0, schrauben),
                db.getBestand(keller, schrauben), db.getBestand(garage, naegel)
            )
        )
    }

    @Test
    fun moveProduktVerschiebtEinProduktOderAllesEinesLagers() {
        lagere(keller, schrauben, 2)
        lagere(keller, naegel, 1)

        // Moves both Schrauben units and leaves the Nägel in Keller.
        db.moveProdukt(keller, garage, schrauben)
        assertEquals(listOf(0L, 1L, 2L), listOf(db.getBestand(keller, schrauben), db.getBestand(keller, naegel), db.getBestand(garage, schrauben)))

        // With produkt 0, everything in Garage (the 2 Schrauben) moves back, giving Keller 1+2=3.
        db.moveProdukt(garage, keller, 0)
        assertEquals(listOf(3L, 0L), listOf(db.getBestand(keller, 0), db.getBestand(garage, 0)))
    }

    @Test
    fun deletItemEntferntDenEintragMitSeinemBestand() {
        lagere(keller, schrauben, 2)
        lagere(garage, schrauben, 1)
        lagere(garage, naegel, 1)

        // Garage's two units go with it, so 1 lager and Keller's 2 Schrauben remain.
        db.deletItem(true, garage)
        assertEquals(listOf(1L, 2L), listOf(db.countEintraege(true), db.getBestand(0, 0)))

        // Schrauben's last 2 units go too, leaving only Nägel, which has no stock left.
        db.deletItem(false, schrauben)
        assertEquals(listOf(1L, 0L, ""), listOf(db.countEintraege(false), db.getBestand(0, 0), db.getItemName(false, schrauben)))
    }

    @Test
    fun getItemIdLegtEinenUnbekanntenNamenEinmalAn() {
        val dachboden = db.getItemId(true, "Dachboden")

        assertEquals(dachboden, db.getItemId(true, "Dachboden"))
        // Keller and Garage from the fields plus Dachboden make 3.
        assertEquals(listOf(3L, "Dachboden"), listOf(db.countEintraege(true), db.getItemName(true, dachboden)))
    }
}
