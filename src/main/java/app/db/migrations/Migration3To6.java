/*
 * Rebuilds the Message and Reply tables of a version 3 database into the version 6 layout. Each
 * table goes through the same steps: create a `_new_` copy with the target columns and foreign
 * keys, copy the rows in, drop the old table, rename the copy, recreate the indexes and check
 * foreign keys. Message goes first because the new Reply table refers to `Message`(`messageId`).
 */
package app.db.migrations;

import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class Migration3To6 extends Migration {
    @Override
    public void migrate(SupportSQLiteDatabase db) {
        // SQLite cannot change the constraints or foreign keys of an existing table in place, so
        // the target shape is built as a separate table under a temporary name.
        db.execSQL("CREATE TABLE IF NOT EXISTS `_new_Message` (`messageId` INTEGER NOT NULL, `authorId` INTEGER NOT NULL, `chatId` INTEGER NOT NULL, `contentId` INTEGER NOT NULL, `prevId` INTEGER, `type` TEXT NOT NULL, `mimetype` TEXT, `version` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `reported` INTEGER NOT NULL, `liked` INTEGER NOT NULL, `isEdit` INTEGER, `repliesCount` INTEGER NOT NULL, `likesCount` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`messageId`), FOREIGN KEY(`authorId`) REFERENCES `User`(`userId`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`chatId`) REFERENCES `Topic`(`topicId`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`contentId`) REFERENCES `Message_Content`(`contentId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Ids are copied unchanged, so a message with messageId 42 keeps 42 and rows elsewhere
        // that refer to it still match.
        db.execSQL("INSERT INTO `_new_Message` (`messageId`,`authorId`,`chatId`,`contentId`,`prevId`,`type`,`mimetype`,`version`,`deleted`,`reported`,`liked`,`isEdit`,`repliesCount`,`likesCount`,`createdAt`,`updatedAt`) SELECT `messageId`,`authorId`,`chatId`,`contentId`,`prevId`,`type`,`mimetype`,`version`,`deleted`,`reported`,`liked`,`isEdit`,`repliesCount`,`likesCount`,`createdAt`,`updatedAt` FROM `Message`");
        // The drop has to come before the rename, because the name `Message` is taken until the
        // old table is gone.
        db.execSQL("DROP TABLE `Message`");
        db.execSQL("ALTER TABLE `_new_Message` RENAME TO `Message`");
        // Dropping the old table also removed its indexes, so they are created again here, after
        // the rename, so that they attach to the final table name.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Message_authorId` ON `Message` (`authorId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Message_chatId` ON `Message` (`chatId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Message_contentId` ON `Message` (`contentId`)");
        // Fails the migration if any copied Message row points to a User, Topic or Message_Content
        // row that does not exist.
        DBUtil.foreignKeyCheck(db, "Message");
        db.execSQL("CREATE TABLE IF NOT EXISTS `_new_Reply` (`replyId` INTEGER NOT NULL, `parentMessageId` INTEGER NOT NULL, `authorId` INTEGER NOT NULL, `chatId` INTEGER NOT NULL, `contentId` INTEGER NOT NULL, `prevId` INTEGER, `type` TEXT NOT NULL, `mimeType` TEXT, `version` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `reported` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `isEdit` INTEGER, PRIMARY KEY(`replyId`), FOREIGN KEY(`authorId`) REFERENCES `User`(`userId`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`chatId`) REFERENCES `Topic`(`topicId`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`parentMessageId`) REFERENCES `Message`(`messageId`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`contentId`) REFERENCES `Message_Content`(`contentId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // `isEdit` is left out of both column lists, so it is NULL on every reply after this step.
        db.execSQL("INSERT INTO `_new_Reply` (`replyId`,`parentMessageId`,`authorId`,`chatId`,`contentId`,`prevId`,`type`,`mimeType`,`version`,`deleted`,`reported`,`createdAt`,`updatedAt`) SELECT `replyId`,`parentMessageId`,`authorId`,`chatId`,`contentId`,`prevId`,`type`,`mimeType`,`version`,`deleted`,`reported`,`createdAt`,`updatedAt` FROM `Reply`");
        db.execSQL("DROP TABLE `Reply`");
        db.execSQL("ALTER TABLE `_new_Reply` RENAME TO `Reply`");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Reply_parentMessageId` ON `Reply` (`parentMessageId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Reply_authorId` ON `Reply` (`authorId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Reply_chatId` ON `Reply` (`chatId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Reply_contentId` ON `Reply` (`contentId`)");
        DBUtil.foreignKeyCheck(db, "Reply");
    }

    public Migration3To6() {
        // Registers versions 3 and 6 as the start and end, letting Room take a version 3 database
        // to 6 in one step.
        super(3, 6);
    }
}
